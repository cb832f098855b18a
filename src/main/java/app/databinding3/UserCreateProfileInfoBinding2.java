/*
 * Binds a sign-up form to UserCreateProfileInfoNavigationStepViewModel. firstInput holds the
 * email, secondInput the name, plus a password input and a confirm-password input, and all four
 * sync both ways with ObservableFields. Two TextViews show one shared password validation message,
 * and showLoading swaps a footer text for a progress bar. Six observed fields own dirty bits 0x1
 * to 0x20, setVariable sets 0x40 and invalidateAll sets 0x80. Every mask in executeBindings
 * contains 0xc0, so a new view model or a full rebind refreshes everything. The constructor calls
 * invalidateAll, so the first pass installs the TextWatchers that write edits back.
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

import shape.dk.okbil.pages.user_login.UserCreateProfileInfoNavigationStepViewModel;
import dk.ok.android.findtank.business.BR;

@SuppressWarnings("unchecked")
public class UserCreateProfileInfoBinding2 extends UserCreateProfileInfoBinding  {

    // variables
    @Nullable
    public ContinueClickListener continueListener;
    // dirty flag, -1 until the first invalidateAll()
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final EditText passwordEditText;
    /**
     * Shows passwordValidationMessage and is visible only while that message is non-empty.
     */
    @NonNull
    public final TextView passwordValidationText;
    @NonNull
    public final EditText confirmPasswordEditText;
    /**
     * Shows the same message as passwordValidationText, with the same visibility rule.
     */
    @NonNull
    public final TextView confirmPasswordValidationText;
    /**
     * Its click listener is the reused ContinueClickListener, which forwards to onContinuePressed.
     */
    @NonNull
    public final CardView continueButton;
    @NonNull
    public final TextView footerText;
    /**
     * Visible exactly while showLoading is true; footerText always takes the opposite visibility.
     */
    @NonNull
    public final ProgressBar loadingIndicator;
    public InverseBindingListener emailTextListener = new InverseBindingListener() {
        // Copies firstInput's text into viewModel.emailText after each change. When no view model
        // is bound, or the field is null, the edit is not stored.
        @Override
        public void onChange() {
            // Inverse of viewModel.emailText.get()
            //         is viewModel.emailText.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(firstInput);
            // localize variables for thread safety
            // viewModel.emailText != null
            boolean viewModelEmailTextJavaLangObjectNull = false;
            // viewModel
            UserCreateProfileInfoNavigationStepViewModel viewModel = mViewModel;
            // viewModel.emailText
            ObservableField<String> viewModelEmailText = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEmailText = viewModel.emailText;

                viewModelEmailTextJavaLangObjectNull = (viewModelEmailText) != (null);
                if (viewModelEmailTextJavaLangObjectNull) {




                    // The set notifies BR._all, so bit 0x4 is marked and the next pass writes the
                    // same string back to firstInput. TextViewBindingAdapter.setText sees no
                    // change and leaves the view alone, so the exchange ends there.
                    viewModelEmailText.set(callbackArg_0);
                }
            }
        }
    };
    public InverseBindingListener passwordTextListener = new InverseBindingListener() {
        // Same path for passwordEditText into the password field. A stored edit comes back through
        // slot 5 as bit 0x20.
        @Override
        public void onChange() {
            // Inverse of viewModel.password.get()
            //         is viewModel.password.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(passwordEditText);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.password != null
            boolean viewModelPasswordJavaLangObjectNull = false;
            // viewModel
            UserCreateProfileInfoNavigationStepViewModel viewModel = mViewModel;
            // viewModel.password
            ObservableField<String> viewModelPassword = null;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPassword = viewModel.getPassword();

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {




                    viewModelPassword.set(callbackArg_0);
                }
            }
        }
    };
    public InverseBindingListener passwordValidationListener = new InverseBindingListener() {
        // Copies passwordValidationText's current text into passwordValidationMessage after each
        // change to that TextView.
        @Override
        public void onChange() {
            // Inverse of viewModel.passwordValidationMessage.get()
            //         is viewModel.passwordValidationMessage.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(passwordValidationText);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.passwordValidationMessage != null
            boolean viewModelPasswordValidationMessageJavaLangObjectNull = false;
            // viewModel
            UserCreateProfileInfoNavigationStepViewModel viewModel = mViewModel;
            // viewModel.passwordValidationMessage
            ObservableField<String> viewModelPasswordValidationMessage = null;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPasswordValidationMessage = viewModel.passwordValidationMessage;

                viewModelPasswordValidationMessageJavaLangObjectNull = (viewModelPasswordValidationMessage) != (null);
                if (viewModelPasswordValidationMessageJavaLangObjectNull) {




                    viewModelPasswordValidationMessage.set(callbackArg_0);
                }
            }
        }
    };
    public InverseBindingListener confirmPasswordListener = new InverseBindingListener() {
        // Copies confirmPasswordEditText's text into the confirmPassword field. A stored edit
        // comes back through slot 0 as bit 0x1.
        @Override
        public void onChange() {
            // Inverse of viewModel.confirmPassword.get()
            //         is viewModel.confirmPassword.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(confirmPasswordEditText);
            // localize variables for thread safety
            // viewModel.confirmPassword
            ObservableField<String> viewModelConfirmPassword = null;
            // viewModel.confirmPassword != null
            boolean viewModelConfirmPasswordJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            UserCreateProfileInfoNavigationStepViewModel viewModel = mViewModel;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelConfirmPassword = viewModel.confirmPassword;

                viewModelConfirmPasswordJavaLangObjectNull = (viewModelConfirmPassword) != (null);
                if (viewModelConfirmPasswordJavaLangObjectNull) {




                    viewModelConfirmPassword.set(callbackArg_0);
                }
            }
        }
    };
    public InverseBindingListener confirmPasswordValidationListener = new InverseBindingListener() {
        // Writes confirmPasswordValidationText's text into the same passwordValidationMessage
        // field that passwordValidationListener writes. Both TextViews are fed from that one field
        // under mask 0xd0.
        @Override
        public void onChange() {
            // Inverse of viewModel.passwordValidationMessage.get()
            //         is viewModel.passwordValidationMessage.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(confirmPasswordValidationText);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            UserCreateProfileInfoNavigationStepViewModel viewModel = mViewModel;
            // viewModel.passwordValidationMessage != null
            boolean viewModelPasswordValidationMessageJavaLangObjectNull = false;
            // viewModel.passwordValidationMessage
            ObservableField<String> viewModelPasswordValidationMessage = null;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPasswordValidationMessage = viewModel.passwordValidationMessage;

                viewModelPasswordValidationMessageJavaLangObjectNull = (viewModelPasswordValidationMessage) != (null);
                if (viewModelPasswordValidationMessageJavaLangObjectNull) {




                    viewModelPasswordValidationMessage.set(callbackArg_0);
                }
            }
        }
    };
    public InverseBindingListener nameTextListener = new InverseBindingListener() {
        // Copies secondInput's text into nameText. A stored edit comes back through slot 1 as bit
        // 0x2.
        @Override
        public void onChange() {
            // Inverse of viewModel.nameText.get()
            //         is viewModel.nameText.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(secondInput);
            // localize variables for thread safety
            // viewModel
            UserCreateProfileInfoNavigationStepViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.nameText
            ObservableField<String> viewModelNameText = null;
            // viewModel.nameText != null
            boolean viewModelNameTextJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelNameText = viewModel.nameText;

                viewModelNameTextJavaLangObjectNull = (viewModelNameText) != (null);
                if (viewModelNameTextJavaLangObjectNull) {




                    viewModelNameText.set(callbackArg_0);
                }
            }
        }
    };

    public UserCreateProfileInfoBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No id map is passed, so the 10 slots hold only bound views. formLayout and the two base
        // inputs take slots 0 to 2, and the password views, continueButton, footerText and
        // loadingIndicator take slots 3 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, null));
    }
    private UserCreateProfileInfoBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 matches the observable slots 0 to 5 that executeBindings passes to
        // updateRegistration.
        super(bindingComponent, root, 6
            , (LinearLayout) bindings[0], (EditText) bindings[2]
            , (EditText) bindings[1]);
        this.formLayout.setTag(null);
        this.firstInput.setTag(null);
        this.passwordEditText = (EditText) bindings[3];
        this.passwordEditText.setTag(null);
        this.passwordValidationText = (TextView) bindings[4];
        this.passwordValidationText.setTag(null);
        this.confirmPasswordEditText = (EditText) bindings[5];
        this.confirmPasswordEditText.setTag(null);
        this.confirmPasswordValidationText = (TextView) bindings[6];
        this.confirmPasswordValidationText.setTag(null);
        this.continueButton = (CardView) bindings[7];
        this.continueButton.setTag(null);
        this.footerText = (TextView) bindings[8];
        this.footerText.setTag(null);
        this.loadingIndicator = (ProgressBar) bindings[9];
        this.loadingIndicator.setTag(null);
        this.secondInput.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 alone marks a full rebind and replaces any pending bits. Every mask below
                // contains it, so one pass re-reads all six fields and reinstalls the watchers and
                // listeners.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is pending. The initial -1 never survives the constructor,
            // because invalidateAll overwrites it.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet;
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            this.mViewModel = (UserCreateProfileInfoNavigationStepViewModel) variable;
            synchronized(this) {
                // 0x40 is part of every field mask (0xc1, 0xc2, 0xc4, 0xc8, 0xd0, 0xe0) and of
                // 0xc0. A new view model therefore re-reads all six fields and replaces the click,
                // focus and editor-action listeners.
                mDirtyFlags |= 0x40L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
            variableSet = true;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow updateRegistration: 0 confirmPassword, 1 nameText, 2 emailText, 3
        // showLoading, 4 passwordValidationMessage, 5 password. The handler for slot n ORs in 1 <<
        // n, so slot 4 sets 0x10.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelConfirmPassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelNameText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelEmailText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelShowLoading((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelPasswordValidationMessage((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelPassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelConfirmPassword(androidx.databinding.ObservableField<java.lang.String> ViewModelConfirmPassword, int fieldId) {
        // Only BR._all, the id that ObservableField.set sends, marks the bit; any other id returns
        // false without touching the flags.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNameText(androidx.databinding.ObservableField<java.lang.String> ViewModelNameText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmailText(androidx.databinding.ObservableField<java.lang.String> ViewModelEmailText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowLoading(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelShowLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPasswordValidationMessage(androidx.databinding.ObservableField<java.lang.String> ViewModelPasswordValidationMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassword(androidx.databinding.ObservableField<java.lang.String> ViewModelPassword, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so a field change that arrives mid-pass sets new
            // bits and triggers another pass.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelConfirmPasswordGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelConfirmPassword = null;
        int viewModelLoadingCardViewViewVISIBLEViewGONE = 0;
        java.lang.String viewModelEmailTextGet = null;
        int viewModelLoadingCardViewViewGONEViewVISIBLE = 0;
        java.lang.String viewModelPasswordValidationMessageGet = null;
        java.lang.String viewModelNameTextGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelNameText = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelShowLoading = null;
        java.lang.Boolean viewModelShowLoadingGet = null;
        boolean viewModelShowLoadingSafeUnbox = false;
        boolean viewModelPasswordValidationMessageInt0 = false;
        int viewModelPasswordValidationMessageInt0ViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelPasswordValidationMessage = null;
        java.lang.String viewModelPasswordGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPassword = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEmailText = null;
        shape.dk.okbil.pages.user_login.UserCreateProfileInfoNavigationStepViewModel viewModel = mViewModel;
        android.view.View.OnFocusChangeListener viewModelDoneEditing = null;
        android.widget.TextView.OnEditorActionListener viewModelDoneListener = null;
        ContinueClickListener viewModelOnContinuePressed = null;

        // 0xff is any of the eight bits. With no bits set, nothing is read and none of the apply
        // steps below touch a view.
        if ((dirtyFlags & 0xffL) != 0) {


            // Example: typing in the confirm field sets only 0x1. 0x1 & 0xc1 is nonzero, so
            // confirmPassword is re-read, while 0x1 & 0xc2 is zero, so nameText is skipped.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.confirmPassword
                        viewModelConfirmPassword = viewModel.confirmPassword;
                    }
                    // Runs even with a null field. That unregisters a previous model's field, so
                    // that field can no longer mark this binding dirty.
                    updateRegistration(0, viewModelConfirmPassword);


                    if (viewModelConfirmPassword != null) {
                        // read viewModel.confirmPassword.get()
                        viewModelConfirmPasswordGet = viewModelConfirmPassword.get();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nameText
                        viewModelNameText = viewModel.nameText;
                    }
                    updateRegistration(1, viewModelNameText);


                    if (viewModelNameText != null) {
                        // read viewModel.nameText.get()
                        viewModelNameTextGet = viewModelNameText.get();
                    }
            }
            // Needs a non-null view model. If it is null under 0xc0, the three locals stay null,
            // and the apply step below clears the click and focus listeners.
            if ((dirtyFlags & 0xc0L) != 0 && viewModel != null) {

                    // reuse the click listener and point it at the current view model
                    viewModelOnContinuePressed = continueListener;
                    // One ContinueClickListener is created and kept in continueListener. Later
                    // passes only point its value at the current view model.
                    if (viewModelOnContinuePressed == null) {
                        viewModelOnContinuePressed = new ContinueClickListener();
                        continueListener = viewModelOnContinuePressed;
                    }
                    viewModelOnContinuePressed.value = viewModel;
                    // read viewModel.doneEditing
                    viewModelDoneEditing = viewModel.getDoneEditing();
                    // read viewModel.doneListener
                    viewModelDoneListener = viewModel.doneListener;
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emailText
                        viewModelEmailText = viewModel.emailText;
                    }
                    updateRegistration(2, viewModelEmailText);


                    if (viewModelEmailText != null) {
                        // read viewModel.emailText.get()
                        viewModelEmailTextGet = viewModelEmailText.get();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showLoading
                        viewModelShowLoading = viewModel.showLoading;
                    }
                    updateRegistration(3, viewModelShowLoading);


                    if (viewModelShowLoading != null) {
                        // read viewModel.showLoading.get()
                        viewModelShowLoadingGet = viewModelShowLoading.get();
                    }
                // safeUnbox turns a null Boolean into false. With no field or no value, the footer
                // is VISIBLE and loadingIndicator GONE; with true they swap.
                viewModelShowLoadingSafeUnbox = ViewDataBinding.safeUnbox(viewModelShowLoadingGet);
            if((dirtyFlags & 0xc8L) != 0) {
                if(viewModelShowLoadingSafeUnbox) {
                        dirtyFlags |= 0x200L | 0x2000L;
                }
                else {
                        dirtyFlags |= 0x100L | 0x1000L;
                }
            }


                // read viewModel.showLoading.get() ? View.VISIBLE : View.GONE
                viewModelLoadingCardViewViewVISIBLEViewGONE = ((viewModelShowLoadingSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.showLoading.get() ? View.GONE : View.VISIBLE
                viewModelLoadingCardViewViewGONEViewVISIBLE = ((viewModelShowLoadingSafeUnbox) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // The message shows only when it has at least one character. Null counts as length 0,
            // so null or "" gives GONE, while "Too short" (9 chars) gives VISIBLE.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.passwordValidationMessage
                        viewModelPasswordValidationMessage = viewModel.passwordValidationMessage;
                    }
                    updateRegistration(4, viewModelPasswordValidationMessage);


                    if (viewModelPasswordValidationMessage != null) {
                        // read viewModel.passwordValidationMessage.get()
                        viewModelPasswordValidationMessageGet = viewModelPasswordValidationMessage.get();
                    }


                // read viewModel.passwordValidationMessage.get().length() > 0
                viewModelPasswordValidationMessageInt0 = ((viewModelPasswordValidationMessageGet != null) ? (viewModelPasswordValidationMessageGet.length()) : (0)) > (0);
            if((dirtyFlags & 0xd0L) != 0) {
                if(viewModelPasswordValidationMessageInt0) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                // read viewModel.passwordValidationMessage.get().length() > 0 ? View.VISIBLE : View.GONE
                viewModelPasswordValidationMessageInt0ViewVISIBLEViewGONE = ((viewModelPasswordValidationMessageInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0xe0 is password (0x20), view model or full rebind; the password read is kept
            // separate so edits to the other fields do not rewrite passwordEditText.
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.password
                        viewModelPassword = viewModel.getPassword();
                    }
                    updateRegistration(5, viewModelPassword);


                    if (viewModelPassword != null) {
                        // read viewModel.password.get()
                        viewModelPasswordGet = viewModelPassword.get();
                    }
            }
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // A null view model or field leaves viewModelEmailTextGet null, which empties
            // firstInput.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstInput, viewModelEmailTextGet);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // firstInput and secondInput share the doneEditing focus listener. Only
            // confirmPasswordEditText gets the editor-action listener, and the password fields get
            // no focus listener.
            this.firstInput.setOnFocusChangeListener(viewModelDoneEditing);
            BindingAdapters.setOnEditorActionListener(this.confirmPasswordEditText, viewModelDoneListener);
            this.continueButton.setOnClickListener(viewModelOnContinuePressed);
            this.secondInput.setOnFocusChangeListener(viewModelDoneEditing);
        }
        // TextWatchers go on only in a full rebind. Each listener reads mViewModel when it fires,
        // so it follows later view models without being reinstalled.
        if ((dirtyFlags & 0x80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.firstInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
                , emailTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
                , passwordTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordValidationText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
                , passwordValidationListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.confirmPasswordEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
                , confirmPasswordListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.confirmPasswordValidationText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
                , confirmPasswordValidationListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.secondInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null
                , nameTextListener);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordEditText, viewModelPasswordGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // Both validation TextViews receive the same message and the same visibility, computed
            // once under mask 0xd0.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordValidationText, viewModelPasswordValidationMessageGet);
            this.passwordValidationText.setVisibility(viewModelPasswordValidationMessageInt0ViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.confirmPasswordValidationText, viewModelPasswordValidationMessageGet);
            this.confirmPasswordValidationText.setVisibility(viewModelPasswordValidationMessageInt0ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.confirmPasswordEditText, viewModelConfirmPasswordGet);
        }
        // footerText and loadingIndicator always take opposite visibilities, so exactly one of the
        // two is shown.
        if ((dirtyFlags & 0xc8L) != 0) {

            this.footerText.setVisibility(viewModelLoadingCardViewViewGONEViewVISIBLE);
            this.loadingIndicator.setVisibility(viewModelLoadingCardViewViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // Applied under the same mask as the nameText read, so secondInput is written exactly
            // when that value was refreshed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondInput, viewModelNameTextGet);
        }
    }
    // Listener Stub Implementations
    public static class ContinueClickListener implements android.view.View.OnClickListener{
        /**
         * Pointed at the current view model by executeBindings before the listener reaches
         * continueButton; onClick forwards the clicked view to onContinuePressed.
         */
        public shape.dk.okbil.pages.user_login.UserCreateProfileInfoNavigationStepViewModel value;
        @Override
        public void onClick(android.view.View view) {
            value.onContinuePressed(view);
        }
    }

}
