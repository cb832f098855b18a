/*
 * Binds a validation-suggestion step to a ValidationSuggestionStepViewModel: a view-state
 * switcher, a tappable card, a loading text and a later text. Each of setVariable, invalidateAll
 * and a change to the view model's two observables sets bits in mDirtyFlags and requests a rebind.
 * executeBindings consumes the bits, re-registers the observables and updates only the affected
 * views. Two reusable click-listener holders forward taps on the card and the later view to the
 * current view model.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import dk.ok.android.findtank.business.BR;

/**
 * Needed for the unchecked cast to ObservableField of State in onFieldChange.
 */
@SuppressWarnings("unchecked")
public class ValidationSuggestionStepBinding2 extends ValidationSuggestionStepBinding  {

    /**
     * Maps five view ids to binding slots 5 to 9. This lets mapBindings fill those slots with
     * views that have ids but no binding expressions. The ids come from several R classes.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(dk.brarono.cryptokid.R.id.content, 5);
        sViewsWithIds.put(dk.brarono.cryptokid.R.id.image, 6);
        sViewsWithIds.put(dk.brarono.okarrivalkit.R.id.titleTextView, 7);
        sViewsWithIds.put(dk.ok.android.findtank.business.R.id.bodyText, 8);
        sViewsWithIds.put(dk.brarono.okarrivalkit.R.id.loading, 9);
    }
    // views
    @NonNull
    public final dk.brarono.sharedapplication.ui.widgets.ViewSwitcher mboundView1;
    /**
     * Card from slot 2. Tapping it calls validationNowPressed on the view model.
     */
    @NonNull
    public final androidx.cardview.widget.CardView card;
    /**
     * Slot 3. Hidden (GONE) while showLoading is true.
     */
    @NonNull
    public final android.widget.TextView loadingText;
    /**
     * Slot 4. It receives the validationLaterPressed listener and always has the same visibility
     * as loadingText.
     */
    @NonNull
    public final android.widget.TextView later;
    // listeners
    public ValidationNowListener mViewModelValidationNowPressedAndroidViewViewOnClickListener;
    /**
     * Listener holders are created on the first pass with a non-null view model and reused after
     * that. Only their value field changes.
     */
    public ValidationLaterListener mViewModelValidationLaterPressedAndroidViewViewOnClickListener;

    public ValidationSuggestionStepBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: 0 to 4 hold bound views and 5 to 9 hold the id-only views from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private ValidationSuggestionStepBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the count of observed local fields, matching the two onFieldChange cases. The
        // superclass receives the id-only views plus the root LinearLayout from slot 0.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.TextView) bindings[7]
            );
        this.rootLayout.setTag(null);
        this.mboundView1 = (dk.brarono.sharedapplication.ui.widgets.ViewSwitcher) bindings[1];
        this.mboundView1.setTag(null);
        this.card = (androidx.cardview.widget.CardView) bindings[2];
        this.card.setTag(null);
        this.loadingText = (android.widget.TextView) bindings[3];
        this.loadingText.setTag(null);
        this.later = (android.widget.TextView) bindings[4];
        this.later.setTag(null);
        setRootTag(root);
        // Starts with only the invalidateAll bit set, so the first pass refreshes everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is enough on its own because it is contained in each mask used in
                // executeBindings: 0xd, 0xc and 0xe.
                mDirtyFlags = 0x8L;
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
        // Only id 3 is accepted, and another type under it throws ClassCastException. Bit 0x4 is
        // part of every mask, so a new or null view model refreshes all views and listeners. Other
        // ids return false.
        if (3 == variableId) {
            this.mViewModel = (shape.dk.okbil.pages.user_login.ValidationSuggestionStepViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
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
        // Slot 0 is the view state (bit 0x1) and slot 1 is showLoading (bit 0x2). Each handler
        // returns true only for BR._all, which lets the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelViewState((androidx.databinding.ObservableField<shape.dk.okbil.pages.user_login.ValidationSuggestionStepViewModel.State>) object, fieldId);
            case 1 :
                return onChangeViewModelShowLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelViewState(androidx.databinding.ObservableField<shape.dk.okbil.pages.user_login.ValidationSuggestionStepViewModel.State> ViewModelViewState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowLoading(androidx.databinding.ObservableBoolean ViewModelShowLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and clearing under the lock means changes made during this pass set new bits and
        // lead to another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        shape.dk.okbil.pages.user_login.ValidationSuggestionStepViewModel viewModel = mViewModel;
        int ViewModelShowLoadingViewGONEViewVISIBLE = 0;
        shape.dk.okbil.pages.user_login.ValidationSuggestionStepViewModel.State viewModelViewState = null;
        boolean viewModelShowLoading = false;
        androidx.databinding.ObservableField<shape.dk.okbil.pages.user_login.ValidationSuggestionStepViewModel.State> ViewModelViewState = null;
        ValidationNowListener viewModelValidationNowPressedAndroidViewViewOnClickListener = null;
        ValidationLaterListener viewModelValidationLaterPressedAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableBoolean ViewModelShowLoading = null;

        // 0xf covers bits 0 to 3. With none set, every read and view update below is skipped.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd combines the view state (0x1), the view model (0x4) and invalidateAll (0x8).
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.viewState
                        ViewModelViewState = viewModel.getViewState();
                    }
                    // Moves the slot-0 listener from any previous observable to this one. With
                    // null it only unregisters, so an old view model stops driving this binding.
                    updateRegistration(0, ViewModelViewState);


                    if (ViewModelViewState != null) {
                        // read viewModel.viewState.get()
                        viewModelViewState = ViewModelViewState.get();
                    }
            }
            if ((dirtyFlags & 0xcL) != 0) {



                    // With a null view model both locals stay null, so the setOnClickListener
                    // calls below remove the handlers.
                    if (viewModel != null) {

                        // read viewModel::validationNowPressed
                        if (mViewModelValidationNowPressedAndroidViewViewOnClickListener == null) {
                            mViewModelValidationNowPressedAndroidViewViewOnClickListener = new ValidationNowListener();
                        }
                        viewModelValidationNowPressedAndroidViewViewOnClickListener = mViewModelValidationNowPressedAndroidViewViewOnClickListener;
                        viewModelValidationNowPressedAndroidViewViewOnClickListener.value = viewModel;
                    }
                    if (viewModel != null) {

                        // read viewModel::validationLaterPressed
                        if (mViewModelValidationLaterPressedAndroidViewViewOnClickListener == null) {
                            mViewModelValidationLaterPressedAndroidViewViewOnClickListener = new ValidationLaterListener();
                        }
                        viewModelValidationLaterPressedAndroidViewViewOnClickListener = mViewModelValidationLaterPressedAndroidViewViewOnClickListener;
                        viewModelValidationLaterPressedAndroidViewViewOnClickListener.value = viewModel;
                    }
            }
            // 0xe combines showLoading (0x2), the view model and invalidateAll. A missing view
            // model or observable reads as false.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showLoading
                        ViewModelShowLoading = viewModel.getShowLoading();
                    }
                    updateRegistration(1, ViewModelShowLoading);


                    if (ViewModelShowLoading != null) {
                        // read viewModel.showLoading.get()
                        viewModelShowLoading = ViewModelShowLoading.get();
                    }
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelShowLoading) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read viewModel.showLoading ? View.GONE : View.VISIBLE
                    ViewModelShowLoadingViewGONEViewVISIBLE = ((viewModelShowLoading) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // The switcher is only updated with a non-null state. A null view model, observable or
        // value leaves it showing its previous state.
        if ((dirtyFlags & 0xdL) != 0) {

            if (viewModelViewState != null) {
                this.mboundView1.setViewState(viewModelViewState);
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

			// The card gets the validate-now handler and later gets the validate-later handler.
			this.card.setOnClickListener(viewModelValidationNowPressedAndroidViewViewOnClickListener);
			this.later.setOnClickListener(viewModelValidationLaterPressedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // One value drives both views. For example, showLoading true makes loadingText and
            // later GONE, while false or a null view model makes both VISIBLE.
            this.loadingText.setVisibility(ViewModelShowLoadingViewGONEViewVISIBLE);
            this.later.setVisibility(ViewModelShowLoadingViewGONEViewVISIBLE);
        }
    }
    // Listener Stub Implementations
    public static class ValidationNowListener implements android.view.View.OnClickListener {
        /**
         * Assigned in executeBindings before attachment. onClick passes the clicked view to
         * validationNowPressed.
         */
        public shape.dk.okbil.pages.user_login.ValidationSuggestionStepViewModel value;
        @Override
        public void onClick(android.view.View view) {
            this.value.validationNowPressed(view); 
        }
    }
    public static class ValidationLaterListener implements android.view.View.OnClickListener {
        /**
         * Same pattern, but it forwards to validationLaterPressed for taps on later.
         */
        public shape.dk.okbil.pages.user_login.ValidationSuggestionStepViewModel value;
        @Override
        public void onClick(android.view.View view) {
            this.value.validationLaterPressed(view); 
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.viewState
        flag 1 (0x2L): viewModel.showLoading
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidateAll
        flag 4 (0x10L): viewModel.showLoading == false
        flag 5 (0x20L): viewModel.showLoading == true
    flag mapping end*/
}
