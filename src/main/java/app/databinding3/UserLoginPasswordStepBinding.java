/*
 * Binds a password login step to a view model. The bound views are email and password fields, a
 * description, a continue button, forgot-password and create-profile links, and a loading text and
 * spinner; the view model supplies six observable fields and three click actions. Data flows both
 * ways. Observable changes and setVariable set bits in mDirtyFlags and request a rebind, while
 * typing in either text field is written back into the view model through the two
 * InverseBindingListener fields. executeBindings takes and clears the bits, rereads only the parts
 * whose masks match, re-registers each observable in its own slot, and then writes text,
 * visibility, focus and listeners to the views. Every mask that reads the view model includes 0x40
 * and 0x80, so a new view model or invalidateAll refreshes all values.
 */
package app.databinding3;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.map.overlay.BindingAdapters;
import shape.dk.okbil.pages.user_login.UserLoginPasswordNavigationStepViewModel;
import dk.ok.android.findtank.business.BR;

/**
 * The view references are assigned once in the constructor. The state that changes later is the
 * three cached click stubs, the two text listeners, mDirtyFlags and the inherited mViewModel.
 */
public class UserLoginPasswordStepBinding extends UserLoginPasswordBinding {

    // views
    @NonNull
    public final TextView forgotPasswordView;
    @NonNull
    public final TextView createProfileView;
    @NonNull
    public final CardView continueButton;
    @NonNull
    public final EditText emailField;
    @NonNull
    public final TextView loadingText;
    @NonNull
    public final ProgressBar loadingIndicator;
    @NonNull
    public final EditText passwordField;
    @NonNull
    public final TextView descriptionView;

    /**
     * These stubs are created on the first bind that has a view model and then reused; only their
     * viewModel field is replaced, so the views keep the same listener objects across rebinds.
     */
    public ForgotPasswordClickListener forgotPasswordListener;
    public ContinueClickListener continueListener;
    public CreateNewProfileClickListener createProfileListener;
    /**
     * Two-way path from emailField into the view model. It reads this.mViewModel when the text
     * changes, so it follows later setVariable calls. Input is dropped when there is no view model
     * or its emailText is null.
     */
    public InverseBindingListener emailTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(emailField);
            UserLoginPasswordNavigationStepViewModel viewModel = UserLoginPasswordStepBinding.this.mViewModel;

            boolean viewModelJavaLangObjectNull = false;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                ObservableField<String> emailText = viewModel.getEmailText();
                boolean emailTextJavaLangObjectNull = false;
                emailTextJavaLangObjectNull = (emailText) != (null);
                if (emailTextJavaLangObjectNull) {
                    emailText.set(textString);
                }
            }
        }
    };
    /**
     * Follows the same path as emailTextListener, but copies passwordField into passwordText, and
     * likewise does nothing when the view model or passwordText is null.
     */
    public InverseBindingListener passwordTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(passwordField);
            UserLoginPasswordNavigationStepViewModel viewModel = UserLoginPasswordStepBinding.this.mViewModel;

            boolean viewModelJavaLangObjectNull = false;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                ObservableField<String> passwordText = viewModel.getPasswordText();
                boolean passwordTextJavaLangObjectNull = false;
                passwordTextJavaLangObjectNull = (passwordText) != (null);
                if (passwordTextJavaLangObjectNull) {
                    passwordText.set(textString);
                }
            }
        }
    };

    public UserLoginPasswordStepBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 9 is the number of views: index 0 is the root container and indexes 1 to 8 are
        // the views assigned in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, null));
    }

    private UserLoginPasswordStepBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The 6 is the number of observable slots, matching localFieldId 0 to 5 in onFieldChange
        // and the updateRegistration calls in executeBindings.
        super(bindingComponent, root, 6, (LinearLayout) bindings[0]);
        this.container.setTag(null);
        this.descriptionView = (TextView) bindings[1];
        this.descriptionView.setTag(null);
        this.emailField = (EditText) bindings[2];
        this.emailField.setTag(null);
        this.forgotPasswordView = (TextView) bindings[3];
        this.forgotPasswordView.setTag(null);
        this.passwordField = (EditText) bindings[4];
        this.passwordField.setTag(null);
        this.continueButton = (CardView) bindings[5];
        this.continueButton.setTag(null);
        this.loadingText = (TextView) bindings[6];
        this.loadingText.setTag(null);
        this.loadingIndicator = (ProgressBar) bindings[7];
        this.loadingIndicator.setTag(null);
        this.createProfileView = (TextView) bindings[8];
        this.createProfileView.setTag(null);
        setRootTag(root);
        // The field initializer has already run, so this replaces the all-ones starting flags with
        // just 0x80.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so pending bits are dropped. That is harmless, because
                // 0x80 is in every read mask. It is also the only bit that attaches the text
                // watchers.
                mDirtyFlags = 0x80L;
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
        // Only variable id 3 is accepted; any other id returns false and leaves the view model and
        // flags unchanged.
        if (3 == variableId) {
            this.mViewModel = (UserLoginPasswordNavigationStepViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x40L;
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
    @SuppressWarnings("unchecked")
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers here must match the slots used in executeBindings, because each case
        // casts the object to the field type stored in that slot.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSetFocus((ObservableField<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelEmailTextJavaLangObjectNull((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelShowLoading((ObservableField<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelDescriptionTextJavaLangObjectNull((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelPasswordTextJavaLangObjectNull((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeViewModelAlternativeUserCreation((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSetFocus(ObservableField<Boolean> ViewModelSetFocus, int fieldId) {
        // ObservableField.set notifies with BR._all, so every value change reaches this check; any
        // other field id is ignored, and returning false means no rebind is requested. The other
        // five handlers follow the same rule with their own bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmailTextJavaLangObjectNull(ObservableField<String> ViewModelEmailTextJavaLangObjectNull, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowLoading(ObservableField<Boolean> ViewModelShowLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDescriptionTextJavaLangObjectNull(ObservableField<String> ViewModelDescriptionTextJavaLangObjectNull, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPasswordTextJavaLangObjectNull(ObservableField<String> ViewModelPasswordTextJavaLangObjectNull, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAlternativeUserCreation(ObservableField<Boolean> ViewModelAlternativeUserCreation, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock lets changes that arrive during this pass set
            // fresh bits for the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserLoginPasswordNavigationStepViewModel viewModel = this.mViewModel;
        CreateNewProfileClickListener viewModelCreateNewProfileClickedVoidAndroidViewViewOnClickListener;
        ContinueClickListener viewModelOnContinuePressedVoidAndroidViewViewOnClickListener;
        ForgotPasswordClickListener viewModelForgotPasswordClickedVoidAndroidViewViewOnClickListener;
        boolean viewModelSetFocusBooleanValue;
        int viewModelShowLoadingViewVISIBLEViewGONE;
        int viewModelShowLoadingViewGONEViewVISIBLE;
        String viewModelDescriptionTextJavaLangObjectNullGet;
        String viewModelPasswordTextJavaLangObjectNullGet;
        String viewModelEmailTextJavaLangObjectNullGet;
        TextView.OnEditorActionListener viewModelDoneListener;
        int viewModelAlternativeUserCreationViewVISIBLEViewGONE;

        // 0xff covers bits 0 to 7. When none is set, every local takes a default, and all writes
        // below are skipped, because each write mask lies within 0xff.
        if ((dirtyFlags & 0xffL) != 0) {

            // The stubs and the done listener are rebuilt only when the view model changed or a
            // full pass runs. With a null view model they stay null, so the write below clears the
            // views' click and editor listeners.
            if ((dirtyFlags & 0xc0L) != 0 && viewModel != null) {
                viewModelCreateNewProfileClickedVoidAndroidViewViewOnClickListener = this.createProfileListener;
                if (viewModelCreateNewProfileClickedVoidAndroidViewViewOnClickListener == null) {
                    viewModelCreateNewProfileClickedVoidAndroidViewViewOnClickListener = new CreateNewProfileClickListener();
                    this.createProfileListener = viewModelCreateNewProfileClickedVoidAndroidViewViewOnClickListener;
                }
                // Storing the current view model in the existing stub redirects clicks to it
                // without creating a new listener object.
                viewModelCreateNewProfileClickedVoidAndroidViewViewOnClickListener.viewModel = viewModel;
                viewModelOnContinuePressedVoidAndroidViewViewOnClickListener = this.continueListener;
                if (viewModelOnContinuePressedVoidAndroidViewViewOnClickListener == null) {
                    viewModelOnContinuePressedVoidAndroidViewViewOnClickListener = new ContinueClickListener();
                    this.continueListener = viewModelOnContinuePressedVoidAndroidViewViewOnClickListener;
                }
                viewModelOnContinuePressedVoidAndroidViewViewOnClickListener.viewModel = viewModel;
                viewModelForgotPasswordClickedVoidAndroidViewViewOnClickListener = this.forgotPasswordListener;
                if (viewModelForgotPasswordClickedVoidAndroidViewViewOnClickListener == null) {
                    viewModelForgotPasswordClickedVoidAndroidViewViewOnClickListener = new ForgotPasswordClickListener();
                    this.forgotPasswordListener = viewModelForgotPasswordClickedVoidAndroidViewViewOnClickListener;
                }
                viewModelForgotPasswordClickedVoidAndroidViewViewOnClickListener.viewModel = viewModel;
                viewModelDoneListener = viewModel.getDoneListener();
            }
            else {
                viewModelCreateNewProfileClickedVoidAndroidViewViewOnClickListener = null;
                viewModelOnContinuePressedVoidAndroidViewViewOnClickListener = null;
                viewModelForgotPasswordClickedVoidAndroidViewViewOnClickListener = null;
                viewModelDoneListener = null;
            }

            if ((dirtyFlags & 0xc1L) != 0) {
                    ObservableField<Boolean> viewModelSetFocus = null;
                    if (viewModel != null) {
                        // read viewModel.setFocus
                        viewModelSetFocus = viewModel.getSetFocus();
                    }
                    // Registering in slot 0 replaces the previous observable there, so a replaced
                    // view model's setFocus field no longer triggers rebinds.
                    updateRegistration(0, viewModelSetFocus);

                    // read viewModel.setFocus.get()
                    viewModelSetFocusBooleanValue = ViewDataBinding.safeUnbox((viewModelSetFocus != null) ? viewModelSetFocus.get() : null);
            }
            else {
                    viewModelSetFocusBooleanValue = false;
            }

            if ((dirtyFlags & 0xc2L) != 0) {
                    ObservableField<String> viewModelEmailTextJavaLangObjectNull = null;
                    if (viewModel != null) {
                        // read viewModel.getEmailText()
                        viewModelEmailTextJavaLangObjectNull = viewModel.getEmailText();
                    }
                    // Slot 1 holds emailText; a null view model unregisters it and leaves the
                    // field text null.
                    updateRegistration(1, viewModelEmailTextJavaLangObjectNull);

                    viewModelEmailTextJavaLangObjectNullGet = ((viewModelEmailTextJavaLangObjectNull) != null) ? viewModelEmailTextJavaLangObjectNull.get() : null;
            }
            else {
                    viewModelEmailTextJavaLangObjectNullGet = null;
            }

            // Example: showLoading set to true gives flags 0x4, and 0x4 & 0xc4 = 0x4. The value is
            // true, so loadingIndicator gets VISIBLE and loadingText gets GONE; false swaps them,
            // and a null value counts as false.
            long showLoadingFlags = dirtyFlags & 0xc4L;
            if (showLoadingFlags != 0) {
                    ObservableField<Boolean> viewModelShowLoading = null;
                    if (viewModel != null) {
                        // read viewModel.getShowLoading()
                        viewModelShowLoading = viewModel.getShowLoading();
                    }
                    updateRegistration(2, viewModelShowLoading);

                    // read viewModel.getShowLoading().booleanValue()
                    boolean viewModelShowLoadingBooleanValue = ViewDataBinding.safeUnbox((viewModelShowLoading != null) ? viewModelShowLoading.get() : null);
                if(showLoadingFlags != 0) {
                    if(viewModelShowLoadingBooleanValue) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                }

                    // read viewModel.getShowLoading().booleanValue() ? View.VISIBLE : View.GONE
                    viewModelShowLoadingViewVISIBLEViewGONE = ((viewModelShowLoadingBooleanValue ? (View.VISIBLE) : (View.GONE)));
                    // read viewModel.getShowLoading().booleanValue() ? View.GONE : View.VISIBLE
                    viewModelShowLoadingViewGONEViewVISIBLE = ((viewModelShowLoadingBooleanValue ? (View.GONE) : (View.VISIBLE)));
            }
            else {
                    // These zeros are never written to views, because the visibility write at the
                    // end uses the same 0xc4 mask as this branch.
                    viewModelShowLoadingViewGONEViewVISIBLE = 0;
                    viewModelShowLoadingViewVISIBLEViewGONE = 0;
            }

            if ((dirtyFlags & 0xc8L) != 0) {
                    ObservableField<String> viewModelDescriptionTextJavaLangObjectNull = null;
                    if (viewModel != null) {
                        // read viewModel.getDescriptionText()
                        viewModelDescriptionTextJavaLangObjectNull = viewModel.getDescriptionText();
                    }
                    // Slot 3 holds descriptionText; its text is written only under the same 0xc8
                    // mask.
                    updateRegistration(3, viewModelDescriptionTextJavaLangObjectNull);

                    viewModelDescriptionTextJavaLangObjectNullGet = ((viewModelDescriptionTextJavaLangObjectNull) != null) ? viewModelDescriptionTextJavaLangObjectNull.get() : null;
            }
            else {
                    viewModelDescriptionTextJavaLangObjectNullGet = null;
            }

            if ((dirtyFlags & 0xd0L) != 0) {
                    ObservableField<String> viewModelPasswordTextJavaLangObjectNull = null;
                    if (viewModel != null) {
                        // read viewModel.getPasswordText()
                        viewModelPasswordTextJavaLangObjectNull = viewModel.getPasswordText();
                    }
                    // Slot 4 holds passwordText, written back to passwordField under the 0xd0
                    // mask.
                    updateRegistration(4, viewModelPasswordTextJavaLangObjectNull);

                    viewModelPasswordTextJavaLangObjectNullGet = ((viewModelPasswordTextJavaLangObjectNull) != null) ? viewModelPasswordTextJavaLangObjectNull.get() : null;
            }
            else {
                    viewModelPasswordTextJavaLangObjectNullGet = null;
            }

            // alternativeUserCreation controls only descriptionView's visibility: true shows it,
            // and false or null gives GONE.
            long alternativeUserCreationFlags = dirtyFlags & 0xe0L;
            if (alternativeUserCreationFlags != 0) {
                    ObservableField<Boolean> viewModelAlternativeUserCreation = null;
                    if (viewModel != null) {
                        // read viewModel.isAlternativeUserCreation()
                        viewModelAlternativeUserCreation = viewModel.isAlternativeUserCreation();
                    }
                    updateRegistration(5, viewModelAlternativeUserCreation);

                    // read viewModel.isAlternativeUserCreation().booleanValue()
                    boolean viewModelAlternativeUserCreationBooleanValue = ViewDataBinding.safeUnbox((viewModelAlternativeUserCreation != null) ? viewModelAlternativeUserCreation.get() : null);
                if(alternativeUserCreationFlags != 0) {
                    if(viewModelAlternativeUserCreationBooleanValue) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }

                    // read viewModel.isAlternativeUserCreation().booleanValue() ? View.VISIBLE : View.GONE
                    viewModelAlternativeUserCreationViewVISIBLEViewGONE = ((viewModelAlternativeUserCreationBooleanValue ? (View.VISIBLE) : (View.GONE)));
            }
            else {
                    // Not written to any view, because the visibility write uses the same 0xe0
                    // mask.
                    viewModelAlternativeUserCreationViewVISIBLEViewGONE = 0;
            }
        }
        else {
            viewModelEmailTextJavaLangObjectNullGet = null;
            viewModelDoneListener = null;
            viewModelCreateNewProfileClickedVoidAndroidViewViewOnClickListener = null;
            viewModelOnContinuePressedVoidAndroidViewViewOnClickListener = null;
            viewModelAlternativeUserCreationViewVISIBLEViewGONE = 0;
            viewModelForgotPasswordClickedVoidAndroidViewViewOnClickListener = null;
            viewModelShowLoadingViewGONEViewVISIBLE = 0;
            viewModelShowLoadingViewVISIBLEViewGONE = 0;
            viewModelDescriptionTextJavaLangObjectNullGet = null;
            viewModelPasswordTextJavaLangObjectNullGet = null;
            viewModelSetFocusBooleanValue = false;
        }

        if ((dirtyFlags & 0xc8L) != 0) {
            TextViewBindingAdapter.setText(this.descriptionView, viewModelDescriptionTextJavaLangObjectNullGet);
        }

        if ((dirtyFlags & 0xe0L) != 0) {
                // Visibility and text of descriptionView are updated under separate masks, so a
                // visibility change does not reset the text, and a text change does not touch
                // visibility.
                this.descriptionView.setVisibility(viewModelAlternativeUserCreationViewVISIBLEViewGONE);
        }

        if ((dirtyFlags & 0xc2L) != 0) {
            // TextViewBindingAdapter.setText returns early when the field already shows the same
            // text, so emailText echoing back what the user typed does not reset the cursor.
            TextViewBindingAdapter.setText(this.emailField, viewModelEmailTextJavaLangObjectNullGet);
        }

        if ((dirtyFlags & 0x80L) != 0) {
            // Runs only on full passes. The watchers look up mViewModel when the text changes, so
            // they need no reattaching after setVariable. On the first pass the text is set above,
            // before the watchers exist, so the initial fill is not copied back into the view
            // model.
            TextViewBindingAdapter.setTextWatcher(this.emailField, null, null, null, emailTextListener);
            TextViewBindingAdapter.setTextWatcher(this.passwordField, null, null, null, passwordTextListener);
        }

        if ((dirtyFlags & 0xc0L) != 0) {
            this.forgotPasswordView.setOnClickListener(viewModelForgotPasswordClickedVoidAndroidViewViewOnClickListener);
            // The password field's done action goes to the view model's listener, or to null when
            // there is no view model.
            BindingAdapters.setOnEditorActionListener(this.passwordField, viewModelDoneListener);
            this.continueButton.setOnClickListener(viewModelOnContinuePressedVoidAndroidViewViewOnClickListener);
            this.createProfileView.setOnClickListener(viewModelCreateNewProfileClickedVoidAndroidViewViewOnClickListener);
        }

        if ((dirtyFlags & 0xd0L) != 0) {
            // Like the email field, an unchanged value is skipped by setText, so typing is not
            // disturbed.
            TextViewBindingAdapter.setText(this.passwordField, viewModelPasswordTextJavaLangObjectNullGet);
        }

        if ((dirtyFlags & 0xc1L) != 0) {
                // Runs when setFocus or the view model changed; with no view model it passes
                // false.
                BindingAdapters.requestFocusIfNeeded(this.passwordField, viewModelSetFocusBooleanValue);
        }

        if ((dirtyFlags & 0xc4L) != 0) {
                // The two views always get opposite visibilities, so exactly one of text and
                // spinner is shown.
                this.loadingText.setVisibility(viewModelShowLoadingViewGONEViewVISIBLE);
                this.loadingIndicator.setVisibility(viewModelShowLoadingViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    public static class ForgotPasswordClickListener implements View.OnClickListener{
        public UserLoginPasswordNavigationStepViewModel viewModel;
        @Override
        public void onClick(View view) {
            // viewModel is assigned in executeBindings before this stub is attached to a view, and
            // it is replaced whenever the view model changes.
            this.viewModel.forgotPasswordClicked(view);
        }
    }
    public static class ContinueClickListener implements View.OnClickListener{
        public UserLoginPasswordNavigationStepViewModel viewModel;
        @Override
        public void onClick(View view) {
            // Calls onContinuePressed on whichever view model was stored at the last rebind.
            this.viewModel.onContinuePressed(view);
        }
    }
    public static class CreateNewProfileClickListener implements View.OnClickListener{
        public UserLoginPasswordNavigationStepViewModel viewModel;
        @Override
        public void onClick(View view) {
            // Calls createNewProfileClicked on whichever view model was stored at the last rebind.
            this.viewModel.createNewProfileClicked(view);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
// flag mapping
//   flag 0 (0x1L): viewModel.setFocus
//   flag 1 (0x2L): viewModel.emailText
//   flag 2 (0x4L): viewModel.showLoading
//   flag 3 (0x8L): viewModel.descriptionText
//   flag 4 (0x10L): viewModel.passwordText
//   flag 5 (0x20L): viewModel.alternativeUserCreation
//   flag 6 (0x40L): viewModel
//   flag 7 (0x80L): all bindings
//   flag 8, 10 (0x100L, 0x400L): viewModel.showLoading is false
//   flag 9, 11 (0x200L, 0x800L): viewModel.showLoading is true
//   flag 12 (0x1000L): viewModel.alternativeUserCreation is false
//   flag 13 (0x2000L): viewModel.alternativeUserCreation is true
