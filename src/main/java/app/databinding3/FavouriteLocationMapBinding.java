/*
 * Abstract data binding for a favourite-location map layout whose only state is a bindable
 * FavouriteLocationMapViewModel, written through an abstract setter and read back by getViewModel.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.favourite_locations.FavouriteLocationMapViewModel;

public abstract class FavouriteLocationMapBinding extends ViewDataBinding {

    @Bindable
    public FavouriteLocationMapViewModel mViewModel;

    public FavouriteLocationMapBinding(Object bindingComponent, View view, int localFieldCount, TextView textView, Guideline guideline, ImageView imageView) {
        // localFieldCount is the count of observable slots the concrete binding tracks.
        super(bindingComponent, view, localFieldCount);
    }

    /**
     * getViewModel only reads mViewModel, so it returns null until a subclass setter assigns the
     * field.
     */
    public abstract void setViewModel(@Nullable FavouriteLocationMapViewModel viewModel);

    @Nullable
    public FavouriteLocationMapViewModel getViewModel() {
        return mViewModel;
    }
}
