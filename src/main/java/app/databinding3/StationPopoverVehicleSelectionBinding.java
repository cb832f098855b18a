/*
 * Abstract binding base for a station popover vehicle selection. It exposes an error view and a
 * RecyclerView, plus a bindable view model field for subclasses to fill.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import shape.dk.okbil.pages.find.station.popover.vehicle_selection.StationPopoverVehicleSelectionViewModel;
import shape.dk.okbil.widgets.ErrorView;

public abstract class StationPopoverVehicleSelectionBinding extends ViewDataBinding {

    @NonNull
    public final ErrorView errorView;
    @NonNull
    public final RecyclerView recyclerView;

    @Bindable
    public StationPopoverVehicleSelectionViewModel mViewModel;

    /**
     * Of the views passed in, only the error view and the list are stored; the loading view is not
     * kept as a field.
     */
    public StationPopoverVehicleSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ErrorView errorView, RecyclerView recyclerView, View loadingView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.errorView = errorView;
        this.recyclerView = recyclerView;
    }

}
