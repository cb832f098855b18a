/*
 * Binds an onboarding page to an OnboardingFlowPageViewModel: a description text, a clickable
 * cancel text, an icon and an included task list. The task list's own binding, mboundView5, is
 * driven from here. Three ObservableFields are watched under local ids 0 to 2. Their changes, a
 * new view model or full invalidation set bits in mDirtyFlags, and executeBindings turns each set
 * bit into the matching view update. Invalidation, pending checks, the lifecycle owner and the
 * binding pass are forwarded to the included binding, so it updates in step with this page.
 */
package app.databinding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

import callback.BindingClickListener;
import shape.dk.okbil.pages.new_onboarding.ui.OnboardingFlowPageViewModel;

public class OnboardingFlowPageBindingImpl extends OnboardingFlowPageBinding  implements BindingClickListener.ClickCallback {

    /**
     * Declares six binding slots and states that the view in slot 1 includes the
     * onboarding_tasks_list layout, whose binding goes into slot 5.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"onboarding_tasks_list"},
            new int[] {5},
            new int[] {R.layout.onboarding_tasks_list});
    }
    // dirty flag
    public long mDirtyFlags = -1L;
    // views
    @Nullable
    public final OnboardingTaskContainerBinding mboundView5;
    @NonNull
    public final android.widget.TextView mboundView3;
    @NonNull
    public final android.widget.TextView mboundView4;
    // OnClickListeners
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    public OnboardingFlowPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Passing sIncludes lets mapBindings put the included layout's binding object, rather than
        // a view, in slot 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, null));
    }
    private OnboardingFlowPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local observable ids: 0 for pageDescription, 1 for cancelText, 2 for
        // onboardingImage.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            );
        this.container.setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (OnboardingTaskContainerBinding) bindings[5];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.mboundView5);
        this.icon.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in every mask of executeBindings, so this forces all updates. The
                // included binding is invalidated separately because it keeps its own flags.
                mDirtyFlags = 0x10L;
        }
        mboundView5.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the included binding also counts as pending here.
        if (mboundView5.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            this.mViewModel = (OnboardingFlowPageViewModel) variable;
            synchronized(this) {
                // 0x8 is in the 0x19, 0x1a, 0x18 and 0x1c masks, so a new view model re-reads all
                // three fields and passes a new child view model down.
                mDirtyFlags |= 0x8L;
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the lifecycle owner on, so the included binding uses the same owner as this one.
        mboundView5.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration calls in executeBindings; an unknown id returns
        // false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPageDescription((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelCancelText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelOnboardingImage((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPageDescription(androidx.databinding.ObservableField<java.lang.String> ViewModelPageDescription, int fieldId) {
        // Only a whole-object change, BR._all, marks the description dirty; the same rule holds
        // for the two handlers below.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCancelText(androidx.databinding.ObservableField<java.lang.String> ViewModelCancelText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOnboardingImage(androidx.databinding.ObservableField<java.lang.Integer> ViewModelOnboardingImage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
        java.lang.String viewModelCancelTextGet = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelOnboardingImageGet = 0;
        java.lang.String viewModelPageDescriptionGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelOnboardingImage = null;
        java.lang.Integer viewModelOnboardingImageGet = null;
        shape.dk.okbil.pages.new_onboarding.ui.OnboardingTaskContainerViewmodel viewModelOnboardingViewModel = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelCancelText = null;
        shape.dk.okbil.pages.new_onboarding.ui.OnboardingFlowPageViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelPageDescription = null;

        // Example: a cancelText change alone gives dirtyFlags 0x2. 0x2 & 0x1a is non-zero, but 0x2
        // & 0x19, 0x18 and 0x1c are all zero, so only the cancel text is re-read and set.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pageDescription
                        viewModelPageDescription = viewModel.getPageDescription();
                    }
                    updateRegistration(0, viewModelPageDescription);

                if (viewModelPageDescription != null) {
                    // read viewModel.pageDescription.get()
                    viewModelPageDescriptionGet = viewModelPageDescription.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.cancelText
                        viewModelCancelText = viewModel.getCancelText();
                    }
                    updateRegistration(1, viewModelCancelText);

                if (viewModelCancelText != null) {
                    // read viewModel.cancelText.get()
                    viewModelCancelTextGet = viewModelCancelText.get();
                }
            }
            // The child view model is a plain getter result with no observer, so it is re-read
            // only when the view model changes or on full invalidation.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onboardingViewModel
                        viewModelOnboardingViewModel = viewModel.getOnboardingViewModel();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onboardingImage
                        viewModelOnboardingImage = viewModel.getOnboardingImage();
                    }
                    updateRegistration(2, viewModelOnboardingImage);


                if (viewModelOnboardingImage != null) {
                    // read viewModel.onboardingImage.get()
                    viewModelOnboardingImageGet = viewModelOnboardingImage.get();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.onboardingImage.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelOnboardingImageGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelOnboardingImageGet);
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Hands the child its view model before executeBindingsOn below runs the child's
            // pending bindings.
            this.mboundView5.setViewModel(viewModelOnboardingViewModel);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelPageDescriptionGet);
        }
        // The click listener is set only on full invalidation, because mCallback1 never changes
        // and the callback reads mViewModel at click time.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView4.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelCancelTextGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.icon.setImageResource(androidxDatabindingViewDataBindingSafeUnboxViewModelOnboardingImageGet);
        }
        // Runs the included binding's pending work in this same pass, after it has received its
        // view model above.
        executeBindingsOn(mboundView5);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        shape.dk.okbil.pages.new_onboarding.ui.OnboardingFlowPageViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The source id is ignored: any click calls onCancelClick, and nothing happens while no
        // view model is set.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onCancelClick();
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.pageDescription
        flag 1 (0x2L): viewModel.cancelText
        flag 2 (0x4L): viewModel.onboardingImage
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
