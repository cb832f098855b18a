/*
 * Abstract binding for a station popover's facility section that exposes a FacilityWidgetView. It
 * holds a ProductsNavigationStepViewModel, the same view-model type the products navigation step
 * binding uses.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.station.popover.ProductsNavigationStepViewModel;
import shape.dk.okbil.widgets.FacilityWidgetView;

public abstract class StationPopoverFacilityBinding extends ViewDataBinding {

    @Bindable
    public ProductsNavigationStepViewModel mViewModel;

    @NonNull
    public final FacilityWidgetView facilityWidget;

    /**
     * Left abstract, so the concrete binding decides how mViewModel is set and rebound.
     */
    public abstract void setViewModel(@Nullable final ProductsNavigationStepViewModel vm);

    public StationPopoverFacilityBinding(final Object bindingComponent, final View view, final int localFieldCount, final FacilityWidgetView facilityWidget, final TextView tvTitle) {
        super(bindingComponent, view, localFieldCount);
        this.facilityWidget = facilityWidget;
    }

    /**
     * Returns mViewModel directly, which is null until it is assigned.
     */
    @Nullable
    public ProductsNavigationStepViewModel getViewModel() {
        return mViewModel;
    }
}
