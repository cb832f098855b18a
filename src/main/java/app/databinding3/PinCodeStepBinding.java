/*
 * Drives a pin entry step from a PinCodeNavigationStepViewModel. Four observables (toggleReset,
 * defaultPinlabel, showLoading, notifyingPinLabel) occupy local slots 0 to 3, and each change sets
 * its own bit in mDirtyFlags. executeBindings re-reads only the slots whose bits are set. The
 * loading flag swaps visibility between a ProgressBar and a PincodeView, the two labels feed the
 * pin view's default text and notification, and the view model itself is handed to the pin view as
 * its pin callback. Bit 0x10 marks a new view model and 0x20 a full invalidation; both appear in
 * every branch mask, so either one refreshes every view.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import dk.ok.android.findtank.business.BR;

public class PinCodeStepBinding extends AbstractPinCodeNavigationStepBinding {

    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final dk.brarono.goodfellow.view.PincodeView pincodeView;

    public PinCodeStepBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // No views need lookup by id, so null is passed for the id map; the three slots are the
        // root FrameLayout, the progress bar and the pin view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private PinCodeStepBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable slots are reserved, one for each case in onFieldChange.
        super(bindingComponent, root, 4
        );
        ((android.widget.FrameLayout) bindings[0]).setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[1];
        this.progressBar.setTag(null);
        this.pincodeView = (dk.brarono.goodfellow.view.PincodeView) bindings[2];
        this.pincodeView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 alone triggers every branch, because each mask (0x31, 0x32, 0x34, 0x38,
                // 0x30) contains it.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted, and the same id is passed to notifyPropertyChanged so
        // observers of this binding see the change; any other id returns false.
        if (3 == variableId) {
            this.mPinCodeNavigationStepViewModel = (shape.dk.okbil.pages.find.station.popover.pin.PinCodeNavigationStepViewModel) variable;
            synchronized(this) {
                // 0x10 forces all four observables to be re-read from the new view model and
                // re-registered.
                mDirtyFlags |= 0x10L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a notification by the slot it was registered under in executeBindings; a slot
        // number outside 0 to 3 is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangePinCodeNavigationStepViewModelToggleReset((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangePinCodeNavigationStepViewModelDefaultPinlabel((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangePinCodeNavigationStepViewModelShowLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangePinCodeNavigationStepViewModelNotifyingPinLabel((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePinCodeNavigationStepViewModelToggleReset(androidx.databinding.ObservableBoolean PinCodeNavigationStepViewModelToggleReset, int fieldId) {
        // Only whole-object notifications mark the slot dirty and ask for a rebind; any other
        // field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePinCodeNavigationStepViewModelDefaultPinlabel(androidx.databinding.ObservableField<java.lang.String> PinCodeNavigationStepViewModelDefaultPinlabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePinCodeNavigationStepViewModelShowLoading(androidx.databinding.ObservableBoolean PinCodeNavigationStepViewModelShowLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePinCodeNavigationStepViewModelNotifyingPinLabel(androidx.databinding.ObservableField<java.lang.String> PinCodeNavigationStepViewModelNotifyingPinLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared together under the lock, so changes made during the
            // pass queue up for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String pinCodeNavigationStepViewModelDefaultPinlabelGet = null;
        androidx.databinding.ObservableField<java.lang.String> pinCodeNavigationStepViewModelDefaultPinlabel = null;
        int progressBarVisibilityViewVISIBLEViewGONE = 0;
        int pinCodeNavigationStepViewModelShowLoadingGetProgressBarVisibilityViewGONE = 0;
        shape.dk.okbil.pages.find.station.popover.pin.PinCodeNavigationStepViewModel pinCodeNavigationStepViewModel = this.mPinCodeNavigationStepViewModel;
        androidx.databinding.ObservableBoolean pinCodeNavigationStepViewModelShowLoading = null;
        androidx.databinding.ObservableBoolean pinCodeNavigationStepViewModelToggleReset = null;
        java.lang.String pinCodeNavigationStepViewModelNotifyingPinLabelGet = null;
        boolean pinCodeNavigationStepViewModelShowLoadingGet = false;
        androidx.databinding.ObservableField<java.lang.String> pinCodeNavigationStepViewModelNotifyingPinLabel = null;

        if ((dirtyFlags & 0x3fL) != 0) {


            // Example: toggleReset fires and the flags become 0x1; 0x1 & 0x31 is non-zero, so
            // toggleReset is re-registered and the pin view is reset further down, while the 0x32,
            // 0x34 and 0x38 blocks are skipped.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (pinCodeNavigationStepViewModel != null) {
                        // read pinCodeNavigationStepViewModel.toggleReset
                        pinCodeNavigationStepViewModelToggleReset = pinCodeNavigationStepViewModel.getToggleReset();
                    }
                    // Registers the current toggleReset under slot 0, replacing or dropping the
                    // one from a previous view model.
                    updateRegistration(0, pinCodeNavigationStepViewModelToggleReset);


                    if (pinCodeNavigationStepViewModelToggleReset != null) {
                        // read pinCodeNavigationStepViewModel.toggleReset.get(); only the change matters, not the value
                        pinCodeNavigationStepViewModelToggleReset.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (pinCodeNavigationStepViewModel != null) {
                        // read pinCodeNavigationStepViewModel.defaultPinlabel
                        pinCodeNavigationStepViewModelDefaultPinlabel = pinCodeNavigationStepViewModel.getDefaultPinlabel();
                    }
                    updateRegistration(1, pinCodeNavigationStepViewModelDefaultPinlabel);


                    if (pinCodeNavigationStepViewModelDefaultPinlabel != null) {
                        // read pinCodeNavigationStepViewModel.defaultPinlabel.get()
                        pinCodeNavigationStepViewModelDefaultPinlabelGet = pinCodeNavigationStepViewModelDefaultPinlabel.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (pinCodeNavigationStepViewModel != null) {
                        // read pinCodeNavigationStepViewModel.showLoading
                        pinCodeNavigationStepViewModelShowLoading = pinCodeNavigationStepViewModel.getShowLoading();
                    }
                    updateRegistration(2, pinCodeNavigationStepViewModelShowLoading);


                    // When the view model or its showLoading field is null, the flag stays false,
                    // which shows the pin view and hides the progress bar.
                    if (pinCodeNavigationStepViewModelShowLoading != null) {
                        // read pinCodeNavigationStepViewModel.showLoading.get()
                        pinCodeNavigationStepViewModelShowLoadingGet = pinCodeNavigationStepViewModelShowLoading.get();
                    }
                if((dirtyFlags & 0x34L) != 0) {
                    if(pinCodeNavigationStepViewModelShowLoadingGet) {
                            dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                                dirtyFlags |= 0x100L;
                    }
                }


                    // read pinCodeNavigationStepViewModel.showLoading.get() ? View.VISIBLE : View.GONE
                    progressBarVisibilityViewVISIBLEViewGONE = ((pinCodeNavigationStepViewModelShowLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read pinCodeNavigationStepViewModel.showLoading.get() ? View.GONE : View.VISIBLE
                    pinCodeNavigationStepViewModelShowLoadingGetProgressBarVisibilityViewGONE = ((pinCodeNavigationStepViewModelShowLoadingGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (pinCodeNavigationStepViewModel != null) {
                        // read pinCodeNavigationStepViewModel.notifyingPinLabel
                        pinCodeNavigationStepViewModelNotifyingPinLabel = pinCodeNavigationStepViewModel.getNotifyingPinLabel();
                    }
                    updateRegistration(3, pinCodeNavigationStepViewModelNotifyingPinLabel);


                    if (pinCodeNavigationStepViewModelNotifyingPinLabel != null) {
                        // read pinCodeNavigationStepViewModel.notifyingPinLabel.get()
                        pinCodeNavigationStepViewModelNotifyingPinLabelGet = pinCodeNavigationStepViewModelNotifyingPinLabel.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x34L) != 0) {

            // Both views take opposite visibilities from one boolean: true gives the progress bar
            // VISIBLE and the pin view GONE, and false gives the reverse, so exactly one of them
            // is shown.
            this.progressBar.setVisibility(progressBarVisibilityViewVISIBLEViewGONE);
            this.pincodeView.setVisibility(pinCodeNavigationStepViewModelShowLoadingGetProgressBarVisibilityViewGONE);
        }
        // Besides a toggleReset change, the 0x31 mask also clears the pin on the first pass and
        // whenever a new view model is set.
        if ((dirtyFlags & 0x31L) != 0) {
            // every change of toggleReset clears the entered pin
            this.pincodeView.reset();
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // When the observable or the view model is missing, a null label is passed through as
            // is.
            this.pincodeView.setDefaultText(pinCodeNavigationStepViewModelDefaultPinlabelGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // Runs on a notifyingPinLabel change, a new view model or a full invalidation; in the
            // last two cases the same string may be sent to the pin view again.
            this.pincodeView.notify(pinCodeNavigationStepViewModelNotifyingPinLabelGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // Only 0x30 applies here, since the callback depends on the view model object alone
            // and not on any of its observables; a null view model is passed on as null.
            this.pincodeView.setOnPincode(pinCodeNavigationStepViewModel);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pinCodeNavigationStepViewModel.toggleReset
        flag 1 (0x2L): pinCodeNavigationStepViewModel.defaultPinlabel
        flag 2 (0x4L): pinCodeNavigationStepViewModel.showLoading
        flag 3 (0x8L): pinCodeNavigationStepViewModel.notifyingPinLabel
        flag 4 (0x10L): pinCodeNavigationStepViewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): pinCodeNavigationStepViewModel.showLoading.get() is false
        flag 7 (0x80L): pinCodeNavigationStepViewModel.showLoading.get() is true
        flag 8 (0x100L): pinCodeNavigationStepViewModel.showLoading.get() is false
        flag 9 (0x200L): pinCodeNavigationStepViewModel.showLoading.get() is true
    flag mapping end*/
}
