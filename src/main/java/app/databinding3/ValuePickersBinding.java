/*
 * Binds a TimePickerController to two nested picker bindings included from the same layout. The
 * hour button goes to the first picker and the minute button to the second, while the controller's
 * enabled flag toggles every child of containerLayout. The dirty bits are 0x1 for enabled, 0x2 for
 * the controller and 0x4 for a full invalidation. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each also act on both nested bindings, so the pickers are
 * refreshed together with this one.
 */
package app.databinding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

import app.pages.TimePickerController;
import app.map.overlay.CardViewBindings;
import shape.dk.okbil.widgets.PickerButton;

public class ValuePickersBinding extends SharedViewModelBinding {
    @SuppressWarnings("UnusedDeclaration")
            @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(4);

    static {
        // Both includes sit inside view index 1 and take binding slots 2 and 3 of the four mapped
        // by the constructor.
        includes.setIncludes(1,
                new String[]{"view_value_picker", "view_value_picker"},
                new int[]{2, 3},
                new int[]{R.layout.view_value_picker,
                        R.layout.view_value_picker});
    }

    @SuppressWarnings("UnusedDeclaration")
            @NonNull
    public final LinearLayout containerLayout;
    @SuppressWarnings("UnusedDeclaration")
            @Nullable
    public final WidgetBinding firstValuePicker;
    @SuppressWarnings("UnusedDeclaration")
            @Nullable
    public final WidgetBinding secondValuePicker;
    @SuppressWarnings("UnusedDeclaration")
            public long _dirtyFlags = -1L;

    public ValuePickersBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One local field: id 0, the controller's enabled observable.
        super(bindingComponent, root, 1);

        Object[] bindings = mapBindings(bindingComponent, root, 4, includes, null);
        containerLayout = (LinearLayout) bindings[0];
        containerLayout.setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);
        firstValuePicker = (WidgetBinding) bindings[2];
        // Marking each picker as contained routes a rebind it requests up to this binding, which
        // then runs it through executeBindingsOn.
        setContainedBinding(firstValuePicker);
        secondValuePicker = (WidgetBinding) bindings[3];
        setContainedBinding(secondValuePicker);
        this.setRootTag(root);

        invalidateAll();


    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            // Assigns rather than ORs. 0x4 falls in both masks 0x7 and 0x6, so the next pass
            // re-reads enabled and both buttons.
            this._dirtyFlags = 0x4L;
        }

        firstValuePicker.invalidateAll();
        secondValuePicker.invalidateAll();
        requestRebind();


    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (_dirtyFlags != 0L) {
                return true;
            }

        }
        // Pending work in either picker counts as pending here, even when this binding's own flags
        // are zero.
        if (firstValuePicker.hasPendingBindings()) {
            return true;
        }
        if (secondValuePicker.hasPendingBindings()) {
            return true;
        }

        return false;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelEnabled((ObservableBoolean) object, fieldId);

        }
        return false;
    }

    private boolean onChangeViewModelEnabled(ObservableBoolean imodelEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                _dirtyFlags |= 0x1L;
            }
            return true;
        }

        return false;
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = _dirtyFlags;
            _dirtyFlags = 0x0L;
        }
        TimePickerController viewModel = this.mViewModel;
        PickerButton viewModelHourButton = null;

        PickerButton viewModelMinuteButton = null;

        boolean viewModelEnabledGet = false;

        ObservableBoolean viewModelEnabled = null;


        // Any bit in 0x7 triggers the enabled read, but the buttons are re-read only for 0x2 or
        // 0x4. For example, a pure enabled change (0x1) leaves the pickers' view models as they
        // were.
        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    viewModelHourButton = viewModel.getHourButton();
                    viewModelMinuteButton = viewModel.getMinuteButton();
                }
            }

            if (viewModel != null) {
                viewModelEnabled = viewModel.getEnabled();
            }
            // Registers the current enabled observable under id 0, replacing any earlier one. A
            // null controller leaves enabled false with nothing registered.
            updateRegistration(0, viewModelEnabled);

            if (viewModelEnabled != null) {
                viewModelEnabledGet = viewModelEnabled.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {


            CardViewBindings.setChildrenEnabled(this.containerLayout, viewModelEnabledGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {



            // With a null controller, both pickers receive null.
            firstValuePicker.setViewModel(viewModelHourButton);
            secondValuePicker.setViewModel(viewModelMinuteButton);
        }
        // Runs on every pass regardless of flags, so each nested picker flushes its own pending
        // bindings in the same pass.
        executeBindingsOn(firstValuePicker);
        executeBindingsOn(secondValuePicker);

    }

    @Override
    public void setViewModel(@Nullable TimePickerController viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Only marks the controller bit; the reads happen in the next executeBindings.
            _dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id other than BR.viewModel returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((TimePickerController) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        firstValuePicker.setLifecycleOwner(owner);
        secondValuePicker.setLifecycleOwner(owner);
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.enabled
        flag 1 (0x2L): viewModel
    flag mapping end*/
}
