/*
 * Abstract binding for an edit-vehicles step layout that exposes its NestedScrollView and a
 * bindable step view model. The constructor forwards component, root and local field count to
 * ViewDataBinding and keeps the scroll view.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.vehicles.EditVehiclesViewModelProviderStepViewModel;

public abstract class EditVehiclesStepBinding extends ViewDataBinding {

    @NonNull
    public final NestedScrollView scrollView;
    @Bindable
    public EditVehiclesViewModelProviderStepViewModel mViewModel;

    public EditVehiclesStepBinding(Object _bindingComponent, View _root, int _localFieldCount, NestedScrollView scrollView, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollView = scrollView;
    }
}
