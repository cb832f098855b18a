/*
 * Abstract binding for one parking-area selection item that holds its view model and the label
 * text view.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.parking.area.ParkingAreaSelectionItemViewModel;

public abstract class ParkingAreaSelectionItemBinding extends ViewDataBinding {

    @Bindable
    public ParkingAreaSelectionItemViewModel viewModel;

    @NonNull
    public final TextView label;

    /**
     * Forwards the binding component, root view and observed-field count to ViewDataBinding, then
     * keeps the label.
     */
    public ParkingAreaSelectionItemBinding(final Object bindingComponent, final View view, final int localFieldCount, final FrameLayout parent, final TextView label) {
        super(bindingComponent, view, localFieldCount);
        this.label = label;
    }
}
