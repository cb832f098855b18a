/*
 * Binds a pincode view and a progress bar to a payment-card PIN step view model, showing one or
 * the other based on the model's observable showPincode flag. It also starts a pincode setup flow
 * whenever the model is set or everything is invalidated. Changes arrive through setVariable (a
 * new model), onFieldChange (the flag changed) or invalidateAll, and each ORs a bit into
 * mDirtyFlags under the object lock. executeBindings later takes and clears those bits and applies
 * only the updates they select. A successful setup hands the entered pincode to the model's
 * successPinCode, while failure and cancel are only logged.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.brarono.goodfellow.providers.BasicPincodeProvider;
import dk.brarono.goodfellow.setup.PincodeSetup;
import dk.brarono.goodfellow.view.PincodeView;
import dk.ok.android.findtank.business.BR;

import shape.dk.okbil.CustomApplication;
import shape.dk.okbil.pages.user.payment.payment_card.add.pin.AddPaymentCardPinProviderStepViewModel;
import timber.log.Timber;

public class AddPaymentCardPinProviderStepBindingImpl extends AddPaymentCardPinProviderStepBinding {

    // views
    @NonNull
    public final PincodeView mboundView1;
    /**
     * Always set to the opposite visibility of the pincode view, so after each pass that touches
     * visibility exactly one of the two is shown.
     */
    @NonNull
    public final ProgressBar mboundView2;
    // dirty flags
    public long mDirtyFlags = -1L;

    public AddPaymentCardPinProviderStepBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the root and its two bound children into a three-slot array, with index 0 as
        // the root frame and indexes 1 and 2 as the bound views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }
    private AddPaymentCardPinProviderStepBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 1 reserves a single observable slot, slot 0, which updateRegistration and
        // onFieldChange both use for showPincode.
        super(bindingComponent, root, 1
            );
        ((FrameLayout) bindings[0]).setTag(null);
        this.mboundView1 = (PincodeView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Queues the first full pass; its 0x4 bit alone matches both the 0x7 and the 0x6 masks in
        // executeBindings, so every block runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them, since 0x4 already selects every
                // block; this also drops the initial -1 that had every bit set.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, because executeBindings clears the whole word at once rather
            // than bit by bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id 3 is the view model
        if (3 == variableId) {
            // Bit 0x2 makes the next pass re-read showPincode from the new model and present a
            // fresh pincode setup; ids other than 3 change nothing and return false.
            this.mViewModel = (AddPaymentCardPinProviderStepViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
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
        switch (localFieldId) {
            case 0 :
                // viewModel.showPincode; only a change of all properties (field id 0) marks it dirty
                if (fieldId == BR._all) {
                    synchronized(this) {
                            // Bit 0x1 only refreshes visibility: it is inside mask 0x7 but outside
                            // 0x6, so a flag change on its own does not re-present the pincode
                            // setup.
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                // Other slots are ignored and reported as needing no rebind.
                return false;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a change made while this pass runs sets
            // fresh bits and gets its own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        shape.dk.okbil.pages.user.payment.payment_card.add.pin.AddPaymentCardPinProviderStepViewModel viewModel = mViewModel;
        // viewModel.showPincode
        boolean viewModelShowPincode = false;
        int viewModelShowPincodeViewVISIBLEViewGONE = 0;
        int viewModelShowPincodeViewGONEViewVISIBLE = 0;
        // viewModel.getShowPincode()
        androidx.databinding.ObservableBoolean viewModelShowPincode1 = null;

        // 0x7 covers showPincode (0x1), a new model (0x2) and full invalidation (0x4); a null
        // model or a null observable both read as false.
        if (((dirtyFlags & 0x7L) != 0)) {
                // read viewModel.getShowPincode()
                viewModelShowPincode1 = viewModel != null ? viewModel.getShowPincode() : null;
                // Re-registering slot 0 moves the change listener to whichever observable the
                // current model returns, or to none when that is null.
                updateRegistration(0, viewModelShowPincode1);


                        // read viewModel.showPincode
                        viewModelShowPincode = viewModelShowPincode1 != null ? viewModelShowPincode1.get() : false;
                    if((dirtyFlags & 0x7L) != 0) {
                        if(viewModelShowPincode) {
                                dirtyFlags |= 0x10L;
                        }
                        else {
                                dirtyFlags |= 0x8L;
                        }
                    }
                    if((dirtyFlags & 0x7L) != 0) {
                        if(viewModelShowPincode) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }


                    // read viewModel.showPincode ? View.VISIBLE : View.GONE
                    viewModelShowPincodeViewVISIBLEViewGONE = ((viewModelShowPincode) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.showPincode ? View.GONE : View.VISIBLE
                    viewModelShowPincodeViewGONEViewVISIBLE = ((viewModelShowPincode) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

                // present the pincode setup flow inside the bound pincode view
                PincodeView pincodeView = this.mboundView1;
                // Runs only for 0x2 or 0x4. The builder uses the activity held by
                // CustomApplication.currentActivity, and the identity mapResult passes the entered
                // pincode to onSuccess unchanged.
                PincodeSetup.Builder builder = PincodeSetup.builder(CustomApplication.currentActivity.get())
                        .mapResult(pincode -> pincode)
                        .onSuccess(pincode -> {
                            Timber.d("Authentication setup successful");
                            // Uses the model captured at the start of this pass; a later
                            // setVariable sets 0x2 and gets its own setup on the next pass.
                            viewModel.successPinCode(pincode);
                        })
                        .onFailure(setupException -> Timber.d("Authentication setup failed"))
                        .onCancel(() -> Timber.d("Authentication setup cancelled"));
                // The provider is attached to mboundView1, so every presented setup takes its
                // input through that same view instance.
                builder.pincodeProvider(new BasicPincodeProvider(pincodeView));
                builder.build().present();
        }
        // Runs after the setup is presented, using the visibility values worked out above.
        // Example: showPincode true makes the pincode view VISIBLE and the progress bar GONE,
        // while false or a null model does the reverse.
        if ((dirtyFlags & 0x7L) != 0) {

                this.mboundView1.setVisibility(viewModelShowPincodeViewVISIBLEViewGONE);
                this.mboundView2.setVisibility(viewModelShowPincodeViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.showPincode
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.showPincode ? View.VISIBLE : View.GONE
        flag 4 (0x10L): viewModel.showPincode ? View.VISIBLE : View.GONE
        flag 5 (0x20L): viewModel.showPincode ? View.GONE : View.VISIBLE
        flag 6 (0x40L): viewModel.showPincode ? View.GONE : View.VISIBLE
    flag mapping end*/
}
