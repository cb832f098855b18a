/*
 * Binds the password activation step to its view model through a clickable card, a text and a
 * progress bar whose visibilities are always opposite. The view model's showLoading field is
 * watched under local id 0. Its changes, a new view model or full invalidation set bits in
 * mDirtyFlags and schedule executeBindings. That method clears the bits, swaps the continue-click
 * listener's target when the view model bit or the initial bit is set, and refreshes the two
 * visibilities on any bit.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import shape.dk.okbil.pages.user_login.UserPasswordActivationNavigationStepViewModel;
import dk.ok.android.findtank.business.BR;

public class UserPasswordActivationBindingImpl extends UserPasswordActivationBinding {

    // variables
    public static class ContinueClickListener implements android.view.View.OnClickListener{
        /**
         * The view model that the card's click goes to; it is reassigned on each rebind that
         * touches the listener, so one instance is reused.
         */
        public shape.dk.okbil.pages.user_login.UserPasswordActivationNavigationStepViewModel value;
        @Override
        public void onClick(android.view.View view) { 
            value.onContinuePressed(view); 
        }
    }
    public app.databinding3.UserPasswordActivationBindingImpl.ContinueClickListener mViewModelOnContinuePressedAndroidViewViewOnClickListener;
    // dirty flag
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final androidx.cardview.widget.CardView mboundView1;
    @NonNull
    public final android.widget.TextView mboundView2;
    @NonNull
    public final android.widget.ProgressBar mboundView3;
    public UserPasswordActivationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, all found by binding tag, since no id map is passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }
    private UserPasswordActivationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable id, 0, used for showLoading.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            );
        this.container.setTag(null);
        this.mboundView1 = (androidx.cardview.widget.CardView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is in both the 0x6 and 0x7 masks, so invalidation refreshes the listener and
                // both visibilities.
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
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            this.mViewModel = (UserPasswordActivationNavigationStepViewModel) variable;
            synchronized(this) {
                // Bit 0x2 likewise falls in both masks, so a new view model re-points the listener
                // and re-reads showLoading.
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
        // Only a whole-object change, BR._all, marks showLoading dirty; other field ids return
        // false and cause no rebind.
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
        int viewModelShowLoadingViewGONEViewVISIBLE = 0;
        int BooleanViewModelShowLoadingViewVISIBLEViewGONE = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelShowLoadingGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelShowLoading = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowLoadingGet = false;
        shape.dk.okbil.pages.user_login.UserPasswordActivationNavigationStepViewModel viewModel = mViewModel;
        app.databinding3.UserPasswordActivationBindingImpl.ContinueClickListener viewModelOnContinuePressedAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x7L) != 0) {


            // With a null view model the listener local stays null, so the card's click listener
            // is cleared below.
            if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                // read viewModel::onContinuePressed
                viewModelOnContinuePressedAndroidViewViewOnClickListener = mViewModelOnContinuePressedAndroidViewViewOnClickListener;
                if (viewModelOnContinuePressedAndroidViewViewOnClickListener == null) {
                    viewModelOnContinuePressedAndroidViewViewOnClickListener = new app.databinding3.UserPasswordActivationBindingImpl.ContinueClickListener();
                    mViewModelOnContinuePressedAndroidViewViewOnClickListener = viewModelOnContinuePressedAndroidViewViewOnClickListener;
                }
                viewModelOnContinuePressedAndroidViewViewOnClickListener.value = viewModel;
            }
            // Uses the same mask as the outer test, so it holds whenever this block runs.
            if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showLoading
                        viewModelShowLoading = viewModel.getShowLoading();
                    }
                    // Moves observation of id 0 to the current showLoading field; with null, it
                    // only drops the previous observer.
                    updateRegistration(0, viewModelShowLoading);


                if (viewModelShowLoading != null) {
                    // read viewModel.showLoading.get()
                    viewModelShowLoadingGet = viewModelShowLoading.get();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showLoading.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelShowLoadingGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowLoadingGet);
                // These bits are set on the local copy only; mDirtyFlags was cleared earlier, so
                // they do not outlast this call.
                if((dirtyFlags & 0x7L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelShowLoadingGet) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showLoading.get()) ? View.VISIBLE : View.GONE
                BooleanViewModelShowLoadingViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelShowLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showLoading.get()) ? View.GONE : View.VISIBLE
                viewModelShowLoadingViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelShowLoadingGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView1.setOnClickListener(viewModelOnContinuePressedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: showLoading true makes the text GONE and the progress bar VISIBLE; false or
            // null makes the text VISIBLE and the progress bar GONE.
            this.mboundView2.setVisibility(viewModelShowLoadingViewGONEViewVISIBLE);
            this.mboundView3.setVisibility(BooleanViewModelShowLoadingViewVISIBLEViewGONE);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.showLoading
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.showLoading ? View.VISIBLE : View.GONE
        flag 4 (0x10L): viewModel.showLoading ? View.VISIBLE : View.GONE
        flag 5 (0x20L): viewModel.showLoading ? View.GONE : View.VISIBLE
        flag 6 (0x40L): viewModel.showLoading ? View.GONE : View.VISIBLE
    flag mapping end*/
}
