/*
 * Abstract binding for a products navigation step that exposes a title and a subtitle text view.
 * It carries a ProductsNavigationStepViewModel, which getViewModel reads and the abstract
 * setViewModel sets.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.station.popover.ProductsNavigationStepViewModel;

public abstract class ProductsNavigationStepBinding4 extends ViewDataBinding {

    @Bindable
    public ProductsNavigationStepViewModel mViewModel;

    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    public abstract void setViewModel(@Nullable final ProductsNavigationStepViewModel vm);

    /**
     * titleText takes the second title view, tvTitle2, and subtitleText takes the last argument,
     * subtitle, rather than either tvSubTitle view.
     */
    public ProductsNavigationStepBinding4(final Object bindingComponent, final View view, final int localFieldCount, final TextView tvTitle1, final TextView tvSubTitle1, final TextView tvTitle2, final TextView tvSubTitle2, final TextView subtitle) {
        super(bindingComponent, view, localFieldCount);
        this.titleText = tvTitle2;
        this.subtitleText = subtitle;
    }

    /**
     * Returns mViewModel directly, which is null until it is assigned.
     */
    @Nullable
    public ProductsNavigationStepViewModel getViewModel() {
        return mViewModel;
    }
}
