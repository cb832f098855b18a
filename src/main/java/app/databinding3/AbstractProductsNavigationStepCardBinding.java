/*
 * Abstract binding base for a card-style products navigation step. It stores the card, title and
 * subtitle views, and pairs an abstract setViewModel with a getViewModel that reads mViewModel
 * directly.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.station.popover.ProductsNavigationStepViewModel;

public abstract class AbstractProductsNavigationStepCardBinding extends ViewDataBinding {
    @NonNull
    public final CardView cardView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @Bindable
    public ProductsNavigationStepViewModel mViewModel;

    /**
     * The leading imageView and trailing textView arguments are not stored; only cardView,
     * titleText and subtitleText become fields.
     */
    public AbstractProductsNavigationStepCardBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView, CardView cardView, TextView titleText, TextView subtitleText, TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * getViewModel returns whatever this setter's implementation left in mViewModel, or null
     * before any call.
     */
    public abstract void setViewModel(@Nullable ProductsNavigationStepViewModel viewModel);

    @Nullable
    public ProductsNavigationStepViewModel getViewModel() {
        return mViewModel;
    }
}
