/*
 * Binds a confirmation screen where a card click goes to the view model's onContinuePressed and an
 * observable showLoading flag swaps a message for a progress bar. executeBindings reuses one
 * ContinueClickListener and points its value at the current view model. It registers showLoading
 * as observed field 0, so changes to it set bit 0x1. When showLoading holds true, the message is
 * GONE and the progress bar VISIBLE. False or null gives the reverse.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import dk.ok.android.findtank.business.BR;

public class UserCreationConfirmedBinding2 extends UserCreationConfirmedBinding  {

    // views
    @NonNull
    public final androidx.cardview.widget.CardView mboundView1;
    @NonNull
    public final android.widget.TextView messageText;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    /**
     * Kept across rebinds, so a new view model reuses this listener object and only its value
     * changes.
     */
    public ContinueClickListener mViewModelOnContinuePressedAndroidViewViewOnClickListener;

    public UserCreationConfirmedBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, all from layout tags: container is 0, card 1, message 2 and progress bar 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }
    private UserCreationConfirmedBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of observed fields, which is showLoading at local id 0.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            );
        this.container.setTag(null);
        this.mboundView1 = (androidx.cardview.widget.CardView) bindings[1];
        this.mboundView1.setTag(null);
        this.messageText = (android.widget.TextView) bindings[2];
        this.messageText.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[3];
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit, which is inside both the 0x6 and 0x7 masks.
                mDirtyFlags = 0x4L;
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
        // 3 is the variable id for the view model. Other ids return false and leave the binding
        // unchanged.
        if (3 == variableId) {
            this.viewModel = (shape.dk.okbil.pages.user_login.UserCreationConfirmedNavigationStepViewModel) variable;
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
                return onChangeViewModelShowLoading((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowLoading(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelShowLoading, int fieldId) {
        // Only a whole-value change (BR._all) sets the showLoading bit, and returning true
        // schedules a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelShowLoading = null;
        int viewModelShowLoadingViewGONEViewVISIBLE = 0;
        int viewModelShowLoadingViewVISIBLEViewGONE = 0;
        shape.dk.okbil.pages.user_login.UserCreationConfirmedNavigationStepViewModel viewModel = this.viewModel;
        ContinueClickListener viewModelOnContinuePressedAndroidViewViewOnClickListener = null;
        java.lang.Boolean viewModelShowLoadingGetBoolean = null;

        if ((dirtyFlags & 0x7L) != 0) {


            // The listener depends only on the view model, so a showLoading change alone (0x1)
            // skips it and leaves the card's listener as it is.
            if ((dirtyFlags & 0x6L) != 0) {



                    // With a null view model the local listener stays null, so the card's click
                    // listener is cleared.
                    if (viewModel != null) {
                        // read viewModel.onContinuePressed(android.view.View)

                        viewModelOnContinuePressedAndroidViewViewOnClickListener = mViewModelOnContinuePressedAndroidViewViewOnClickListener;
                        // The first pass creates the listener, and later passes reuse it.
                        if (mViewModelOnContinuePressedAndroidViewViewOnClickListener == null) {
                            viewModelOnContinuePressedAndroidViewViewOnClickListener = new ContinueClickListener();
                            mViewModelOnContinuePressedAndroidViewViewOnClickListener = viewModelOnContinuePressedAndroidViewViewOnClickListener;
                        }
                        viewModelOnContinuePressedAndroidViewViewOnClickListener.value = viewModel;

                    }
            }

                        // read viewModel.showLoading
                        viewModelShowLoading = viewModel != null ? viewModel.getShowLoading() : null;
                    // Registering under id 0 moves observation to the current showLoading field. A
                    // null field drops the old registration.
                    updateRegistration(0, viewModelShowLoading);


                        // read viewModel.showLoading.get()
                        viewModelShowLoadingGetBoolean = viewModelShowLoading != null ? viewModelShowLoading.get() : null;
                        // read ViewModel.showLoading.get() ? View.GONE : View.VISIBLE
                        viewModelShowLoadingViewGONEViewVISIBLE = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowLoadingGetBoolean)) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    if((dirtyFlags & 0x7L) != 0) {
                        if(androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowLoadingGetBoolean)) {
                                dirtyFlags |= 0x10L | 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x8L | 0x20L;
                        }
                    }


                        // read ViewModel.showLoading.get() ? View.VISIBLE : View.GONE
                        viewModelShowLoadingViewVISIBLEViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowLoadingGetBoolean)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView1.setOnClickListener(viewModelOnContinuePressedAndroidViewViewOnClickListener);
        }
        // Both visibilities come from the same unboxed value. For example, a showLoading holding
        // null unboxes to false, which leaves the message VISIBLE and the progress bar GONE.
        if ((dirtyFlags & 0x7L) != 0) {

            this.messageText.setVisibility(viewModelShowLoadingViewGONEViewVISIBLE);
            this.progressBar.setVisibility(viewModelShowLoadingViewVISIBLEViewGONE);
        }
    }
    /**
     * onClick calls value.onContinuePressed with the clicked view. It is attached only after value
     * has been set to a non-null view model.
     */
    public static class ContinueClickListener implements android.view.View.OnClickListener{
        public shape.dk.okbil.pages.user_login.UserCreationConfirmedNavigationStepViewModel value;
        @Override
        public void onClick(android.view.View view) {
            this.value.onContinuePressed(view); 
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showLoading
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): full rebind
        flag 3 (0x8L), flag 5 (0x20L): !viewModel.showLoading.get()
        flag 4 (0x10L), flag 6 (0x40L): viewModel.showLoading.get()
    flag mapping end*/
}
