/*
 * Binds a parking-area message view model to six views: four text labels and two card buttons.
 * Each label comes from its own ObservableField, registered in slots 0 to 3; a change sets that
 * field's bit, and executeBindings re-reads and re-applies only the matching label. Setting the
 * model or invalidating everything refreshes all labels and points two reusable click listeners at
 * the current model, whose button handlers they call. Flag meanings are listed in the map at the
 * end of the class.
 */
package app.databinding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import shape.dk.okbil.pages.find.parking.area.ServiceAreaMessageViewModel;
import dk.ok.android.findtank.business.BR;

public class ServiceAreaMessageBinding2 extends ServiceAreaMessageBinding  {

    /**
     * Views captured from the layout in the private constructor; all are final and non-null.
     */
    @NonNull
    public final TextView areaNameText;
    @NonNull
    public final CardView confirmButton;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final TextView providerNameText;
    @NonNull
    public final CardView replacePinButton;
    @NonNull
    public final TextView titleText;

    /**
     * Listener objects created on first use and then reused; each later pass only swaps the model
     * they forward to.
     */
    public ServiceAreaMessageBinding2.ConfirmClickListener confirmListener;
    public ServiceAreaMessageBinding2.ReplacePinClickListener replacePinListener;

    /**
     * Pending-change bits as listed in the flag map below; the constructor replaces the all-ones
     * start value with the full-rebind bit through invalidateAll.
     */
    public long dirtyFlags = -1L;


    public ServiceAreaMessageBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects seven tagged views into an array: root layout, title, message, area name,
        // provider name, replace-pin button and confirm button at indexes 0 to 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, null));
    }

    private ServiceAreaMessageBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local observable slots, one for each label field.
        super(bindingComponent, root, 4);
        // The root only has its tag cleared; it is not kept in a field.
        final LinearLayout _root = (LinearLayout) bindings[0];
        _root.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.messageText = (TextView) bindings[2];
        this.messageText.setTag(null);
        this.areaNameText = (TextView) bindings[3];
        this.areaNameText.setTag(null);
        this.providerNameText = (TextView) bindings[4];
        this.providerNameText.setTag(null);
        this.replacePinButton = (CardView) bindings[5];
        this.replacePinButton.setTag(null);
        this.confirmButton = (CardView) bindings[6];
        this.confirmButton.setTag(null);
        // setRootTag links the root view to this binding, and invalidateAll schedules the first
        // full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Flags are copied and cleared in one locked step, so a change landing during the pass
        // sets new bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String titleTextModelTitleLabelGet = null;
        // Local copy of the model keeps the whole pass on one instance.
        shape.dk.okbil.pages.find.parking.area.ServiceAreaMessageViewModel viewModel = this.viewModel;
        ObservableField<String> viewModelMessageLabel = null;
        ObservableField<String> viewModelProviderNameLabel = null;
        ObservableField<String> viewModelTitleLabel = null;
        java.lang.String viewModelProviderNameLabelGet = null;
        ObservableField<String> viewModelAreaNameLabel = null;
        java.lang.String viewModelMessageLabelGet = null;
        java.lang.String viewModelAreaNameLabelGet = null;
        ServiceAreaMessageBinding2.ReplacePinClickListener viewModelReplacePinButtonPressedAndroidViewViewOnClickListener = null;
        ServiceAreaMessageBinding2.ConfirmClickListener viewModelConfirmButtonPressedAndroidViewViewOnClickListener = null;

        // 0x3f covers every flag; each label group below tests its own bit together with 0x30,
        // which is viewModel or full rebind.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is the provider name. Example: providerNameLabel changes and sets 0x1; 0x1 &
            // 0x31 is nonzero, but 0x1 & 0x32, 0x34, 0x38 and 0x30 are all zero, so only
            // providerNameText is updated and the listeners are left alone.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.providerNameLabel
                        viewModelProviderNameLabel = viewModel.getProviderNameLabel();
                    }
                    // Slot 0 is pointed at the current observable so later changes reach
                    // onFieldChange case 0; with no model null is registered and the label text
                    // becomes null.
                    updateRegistration(0, viewModelProviderNameLabel);


                    if (viewModelProviderNameLabel != null) {
                        // read viewModel.providerNameLabel.get()
                        viewModelProviderNameLabelGet = viewModelProviderNameLabel.get();
                    }
            }
            // 0x32 is the title label, watched in slot 1.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.titleLabel
                        viewModelTitleLabel = viewModel.getTitleLabel();
                    }
                    updateRegistration(1, viewModelTitleLabel);


                    if (viewModelTitleLabel != null) {
                        // read viewModel.titleLabel.get()
                        titleTextModelTitleLabelGet = viewModelTitleLabel.get();
                    }
            }
            // 0x34 is the area name label, watched in slot 2.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.areaNameLabel
                        viewModelAreaNameLabel = viewModel.getAreaNameLabel();
                    }
                    updateRegistration(2, viewModelAreaNameLabel);


                    if (viewModelAreaNameLabel != null) {
                        // read viewModel.areaNameLabel.get()
                        viewModelAreaNameLabelGet = viewModelAreaNameLabel.get();
                    }
            }
            // 0x38 is the message label, watched in slot 3.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.messageLabel
                        viewModelMessageLabel = viewModel.getMessageLabel();
                    }
                    updateRegistration(3, viewModelMessageLabel);


                    if (viewModelMessageLabel != null) {
                        // read viewModel.messageLabel.get()
                        viewModelMessageLabelGet = viewModelMessageLabel.get();
                    }
            }
        }
        // Listeners are only touched when the model itself changed or a full rebind is pending.
        if ((dirtyFlags & 0x30L) != 0) {
            // With no model the listener locals stay null, so both buttons lose their click
            // listeners below.
            if ((dirtyFlags & 0x30L) != 0 && viewModel != null) {
                // read (viewModel::onReplacePinButtonPressed)
                viewModelReplacePinButtonPressedAndroidViewViewOnClickListener = this.replacePinListener;
                // The first pass creates the listener; later passes reuse the same object and only
                // replace the model it calls.
                if (viewModelReplacePinButtonPressedAndroidViewViewOnClickListener == null) {
                    viewModelReplacePinButtonPressedAndroidViewViewOnClickListener = new ServiceAreaMessageBinding2.ReplacePinClickListener();
                    this.replacePinListener = viewModelReplacePinButtonPressedAndroidViewViewOnClickListener;
                }
                // Pointing value at the current model means a tap calls whichever model was set at
                // the last rebind.
                viewModelReplacePinButtonPressedAndroidViewViewOnClickListener.value = viewModel;
                // read (viewModel::onConfirmButtonPressed)
                viewModelConfirmButtonPressedAndroidViewViewOnClickListener = this.confirmListener;
                if (viewModelConfirmButtonPressedAndroidViewViewOnClickListener == null) {
                    viewModelConfirmButtonPressedAndroidViewViewOnClickListener = new ServiceAreaMessageBinding2.ConfirmClickListener();
                    this.confirmListener = viewModelConfirmButtonPressedAndroidViewViewOnClickListener;
                }
                viewModelConfirmButtonPressedAndroidViewViewOnClickListener.value = viewModel;
            }
        }
        // Each view is written only under the same mask as its read group, so its local holds a
        // freshly read value rather than the null default.
        if ((dirtyFlags & 0x32L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, titleTextModelTitleLabelGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            TextViewBindingAdapter.setText(this.messageText, viewModelMessageLabelGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            TextViewBindingAdapter.setText(this.areaNameText, viewModelAreaNameLabelGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.providerNameText, viewModelProviderNameLabelGet);
        }
        // Same 0x30 mask as the listener block, so a null local here means the model is null.
        if ((dirtyFlags & 0x30L) != 0) {

            this.replacePinButton.setOnClickListener(viewModelReplacePinButtonPressedAndroidViewViewOnClickListener);
            this.confirmButton.setOnClickListener(viewModelConfirmButtonPressedAndroidViewViewOnClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns the full-rebind bit alone; it falls inside every group mask, so the next
            // pass refreshes all labels and both listeners.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot from updateRegistration: 0 provider, 1 title, 2 area name, 3
        // message; unknown slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProviderNameLabel((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelTitleLabel((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelAreaNameLabel((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelMessageLabel((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelProviderNameLabel(ObservableField<String> ViewModelProviderNameLabel, int fieldId) {
        // Only whole-object notifications (BR._all) set the bit; other property ids return false
        // and request nothing. The three handlers below apply the same rule to bits 0x2, 0x4 and
        // 0x8.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitleLabel(ObservableField<String> ViewModelTitleLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAreaNameLabel(ObservableField<String> ViewModelAreaNameLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMessageLabel(ObservableField<String> ViewModelMessageLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted: it stores the model and sets 0x10, which every group
        // mask includes, so the next pass re-reads all four labels and rebinds both listeners.
        // Other ids return false and change nothing.
        if (3 == variableId) {
            this.viewModel = (ServiceAreaMessageViewModel) variable;
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            // Observers of this binding are told the variable changed before the rebind request.
            notifyPropertyChanged(3);
            super.requestRebind();
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    /**
     * Forwards taps on the replace-pin button to value; value must be set before a tap, and
     * executeBindings sets it whenever it installs this listener.
     */
    public static class ReplacePinClickListener implements android.view.View.OnClickListener{
        public ServiceAreaMessageViewModel value;

        @Override
        public void onClick(android.view.View view) {
            this.value.onReplacePinButtonPressed(view); 
        }
    }

    /**
     * Same forwarding for the confirm button, calling onConfirmButtonPressed on value.
     */
    public static class ConfirmClickListener implements android.view.View.OnClickListener{
        public ServiceAreaMessageViewModel value;

        @Override
        public void onClick(android.view.View view) {
            this.value.onConfirmButtonPressed(view); 
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.providerNameLabel
        flag 1 (0x2L): viewModel.titleLabel
        flag 2 (0x4L): viewModel.areaNameLabel
        flag 3 (0x8L): viewModel.messageLabel
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): full rebind
    flag mapping end*/
}
