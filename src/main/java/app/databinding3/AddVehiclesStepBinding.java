/*
 * Abstract data-binding base for an add-vehicles step layout: it holds the bindable step view
 * model and keeps the scroll view that a concrete subclass passes in.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.vehicles.AddVehiclesViewModelProviderStepViewModel;

public abstract class AddVehiclesStepBinding extends ViewDataBinding {

    @Bindable
    public AddVehiclesViewModelProviderStepViewModel addVehiclesStepViewModel;
    @NonNull
    public final NestedScrollView scrollView;
    /**
     * Only scrollView is stored here; the base class receives the other three arguments.
     */
    public AddVehiclesStepBinding(Object _bindingComponent, View _root, int _localFieldCount,NestedScrollView scrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollView = scrollView;
    }
}
