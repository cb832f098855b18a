/*
 * Abstract binding for the favorite locations screen that exposes its recycler view and toolbar to
 * callers and keeps a FavoriteLocationsViewModel in the bindable mViewModel field.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import shape.dk.okbil.pages.user.favorite_locations.FavoriteLocationsViewModel;

abstract public class FavoriteLocationsBinding extends ViewDataBinding {

    @Bindable
    public FavoriteLocationsViewModel mViewModel;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Toolbar toolbar;


    public FavoriteLocationsBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout recyclerViewContainer, LinearLayout container, RecyclerView recyclerView, FrameLayout root, ImageView swipeHintHandle, Toolbar toolbar) {
        // _localFieldCount goes to ViewDataBinding, where it sizes the number of observables this
        // binding can listen to.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    /**
     * Concrete subclasses implement this; the annotation allows a null view model.
     */
    public abstract void setViewModel(@Nullable FavoriteLocationsViewModel viewModel);
}
