/*
 * Binds a first-login step layout to its view model. The email and password inputs are two-way
 * bound to ObservableFields, a showLoading flag swaps the continue text for a progress indicator,
 * and clicks and the keyboard done action go to view model handlers. Three observed fields and the
 * view model variable each own a bit in mDirtyFlags. executeBindings reads and clears those bits
 * in one step, re-registers the fields it observes, and updates only the views whose bits were
 * set. Text typed by the user flows back through the two InverseBindingListeners into the same
 * fields.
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
import shape.dk.okbil.pages.user_login.UserFirstLoginNavigationStepViewModel;
import dk.ok.android.findtank.business.BR;

public class UserFirstLoginStepBinding2 extends UserFirstLoginStepBinding  {

    // dirty flags: 0x1 emailText, 0x2 showLoading, 0x4 passwordText, 0x8 view model, 0x10 initial bindings
    public long mDirtyFlags = -1;
    /**
     * Runs when the email text changes. It copies the input's text into the view model's email
     * field, and does nothing if the view model or the field is null.
     */
    public InverseBindingListener emailTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String emailTextGet = TextViewBindingAdapter.getTextString(UserFirstLoginStepBinding2.this.emailInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getEmailText()
            ObservableField<String> viewModelEmailText = null;
            // viewModel
            UserFirstLoginNavigationStepViewModel viewModel = UserFirstLoginStepBinding2.this.mFirstLoginStepViewModel;
            // viewModel.getEmailText() != null
            boolean viewModelEmailTextJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelEmailText = viewModel.getEmailText();

                viewModelEmailTextJavaLangObjectNull = (viewModelEmailText) != (null);
                if (viewModelEmailTextJavaLangObjectNull) {

                    // Setting the field fires onChangeViewModelEmailText and a rebind.
                    // TextViewBindingAdapter.setText leaves the view alone when the text is
                    // unchanged, so this round trip does not loop.
                    viewModelEmailText.set(emailTextGet);
                }
            }
        }
    };
    /**
     * This is the password counterpart of emailTextWatcher, with the same null checks and the same
     * round trip through setText.
     */
    public InverseBindingListener passwordTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String passwordTextGet = TextViewBindingAdapter.getTextString(UserFirstLoginStepBinding2.this.passwordInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getPasswordText()
            ObservableField<String> viewModelPasswordText = null;
            // viewModel
            UserFirstLoginNavigationStepViewModel viewModel = UserFirstLoginStepBinding2.this.mFirstLoginStepViewModel;
            // viewModel.getPasswordText() != null
            boolean viewModelPasswordTextJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelPasswordText = viewModel.getPasswordText();

                viewModelPasswordTextJavaLangObjectNull = (viewModelPasswordText) != (null);
                if (viewModelPasswordTextJavaLangObjectNull) {

                    viewModelPasswordText.set(passwordTextGet);
                }
            }
        }
    };

    @NonNull
    public final EditText emailInput;
    @NonNull
    public final TextView forgotPasswordLink;
    @NonNull
    public final EditText passwordInput;
    @NonNull
    public final CardView continueButton;
    @NonNull
    public final TextView continueText;
    @NonNull
    public final ProgressBar loadingIndicator;
    @NonNull
    public final TextView createProfileLink;
    /**
     * These listener objects are cached and reused across rebinds; executeBindings only points
     * them at the current view model.
     */
    public UserFirstLoginStepBinding2.ForgotPasswordClickListener forgotPasswordListener;
    public UserFirstLoginStepBinding2.CreateProfileClickListener createProfileListener;
    public UserFirstLoginStepBinding2.ContinueClickListener continueListener;

    public UserFirstLoginStepBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight tagged views are mapped, with no included layouts and no id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, null));
    }

    private UserFirstLoginStepBinding2(
		      	DataBindingComponent bindingComponent,
		        View root,
		        Object[] bindings) {
        // The 3 is the number of observed local fields: 0 is email, 1 is showLoading and 2 is
        // password, matching onFieldChange and the updateRegistration calls.
        super(bindingComponent, root, 3
            );
        ((LinearLayout) bindings[0]).setTag(null);
        this.emailInput = (EditText) bindings[1];
        this.emailInput.setTag(null);
        this.forgotPasswordLink = (TextView) bindings[2];
        this.forgotPasswordLink.setTag(null);
        this.passwordInput = (EditText) bindings[3];
        this.passwordInput.setTag(null);
        this.continueButton = (CardView) bindings[4];
        this.continueButton.setTag(null);
        this.continueText = (TextView) bindings[5];
        this.continueText.setTag(null);
        this.loadingIndicator = (ProgressBar) bindings[6];
        this.loadingIndicator.setTag(null);
        this.createProfileLink = (TextView) bindings[7];
        this.createProfileLink.setTag(null);
        setRootTag(root);
        // The initial bit 0x10 makes the first pass do everything, including attaching the text
        // watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x10 alone is enough, because every mask in executeBindings includes
                // it.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // No included layouts exist, so only this binding's own flags count.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the binding variable id of the view model
        if (3 == variableId) {
            // A value of another type throws ClassCastException at this cast. Null is allowed: the
            // next pass unregisters the fields and clears the listeners.
            this.mFirstLoginStepViewModel = (UserFirstLoginNavigationStepViewModel) variable;
            synchronized(this) {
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmailText((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelShowLoading((ObservableField<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelPasswordText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEmailText(ObservableField<String> viewModelEmailText, int fieldId) {
        // Only a whole-object change marks the field dirty; other field ids are ignored and cause
        // no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowLoading(ObservableField<Boolean> viewModelShowLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPasswordText(ObservableField<String> viewModelPasswordText, int fieldId) {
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
        java.lang.String viewModelEmailTextGet = null;
        ObservableField<String> viewModelEmailText = null;
        ObservableField<Boolean> viewModelShowLoading = null;
        UserFirstLoginNavigationStepViewModel viewModel = this.mFirstLoginStepViewModel;
        boolean viewModelShowLoadingGet = false;
        ObservableField<String> viewModelPasswordText = null;
        java.lang.String viewModelPasswordTextGet = null;
        // These hold View visibility constants chosen from showLoading, one for the text and the
        // inverse for the indicator.
        int viewModelShowLoadingViewVISIBLEViewGONE = 0;
        int viewModelShowLoadingViewGONEVISIBLE = 0;

        UserFirstLoginStepBinding2.ForgotPasswordClickListener forgotPasswordClickListener = null;
        TextView.OnEditorActionListener doneListener = null;
        UserFirstLoginStepBinding2.CreateProfileClickListener createProfileClickListener = null;
        UserFirstLoginStepBinding2.ContinueClickListener continueClickListener = null;

        // 0x1f is any of the five bits. Each block below combines its own field's bit with 0x8
        // (view model) and 0x10 (initial), so changing the view model re-reads every field.
        if ((dirtyFlags & 0x1fL) != 0) {

                // Listeners depend only on the view model, so only 0x8 or 0x10 triggers them. A
                // null view model leaves all four null, which clears them on the views.
                if ((dirtyFlags & 0x18L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.getDoneListener()
                            doneListener = viewModel.getDoneListener();
                                // read viewModel::forgotPasswordClicked
                                forgotPasswordClickListener = forgotPasswordListener;
                                if (forgotPasswordClickListener == null) {
                                    forgotPasswordClickListener = new ForgotPasswordClickListener();
                                    forgotPasswordListener = forgotPasswordClickListener;
                                }
                                forgotPasswordClickListener.viewModel = viewModel;

                                // read viewModel::createNewProfileClicked
                                createProfileClickListener = createProfileListener;
                                if (createProfileClickListener == null) {
                                    createProfileClickListener = new CreateProfileClickListener();
                                    createProfileListener = createProfileClickListener;
                                }
                                createProfileClickListener.viewModel = viewModel;

                                // read viewModel::onContinuePressed
                                continueClickListener = continueListener;
                                if (continueClickListener == null) {
                                    continueClickListener = new ContinueClickListener();
                                    continueListener = continueClickListener;
                                }
                                continueClickListener.viewModel = viewModel;

                        }
                }
                // 0x19 is email (0x1), view model or initial. For example, a typed email sets 0x1,
                // and 0x1 & 0x19 is nonzero, so only this block and the email setText run.
                if ((dirtyFlags & 0x19L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getEmailText()
                            viewModelEmailText = viewModel.getEmailText();
                        }
                        // Registering on every pass moves the observer to the current field. A
                        // null field (null view model) removes the observation of slot 0.
                        updateRegistration(0, viewModelEmailText);

                        if (viewModelEmailText != null) {
                            // read viewModel.getEmailText().get()
                            viewModelEmailTextGet = viewModelEmailText.get();
                        }
                }
                if ((dirtyFlags & 0x1aL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getShowLoading()
                            viewModelShowLoading = viewModel.getShowLoading();
                        }
                        updateRegistration(1, viewModelShowLoading);

                        // read viewModel.getShowLoading().get()
                        viewModelShowLoadingGet = ViewDataBinding.safeUnbox(viewModelShowLoading != null ? viewModelShowLoading.get() : null);
                    if((dirtyFlags & 0x1aL) != 0) {
                        if(viewModelShowLoadingGet) {
                                dirtyFlags |= 0x40L;
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                                dirtyFlags |= 0x80L;
                        }
                    }

                        // read viewModel.getShowLoading().get() ? View.GONE : View.VISIBLE
                        viewModelShowLoadingViewGONEVISIBLE = viewModelShowLoadingGet ? android.view.View.GONE : android.view.View.VISIBLE;
                        // read viewModel.getShowLoading().get() ? View.VISIBLE : View.GONE
                        viewModelShowLoadingViewVISIBLEViewGONE = viewModelShowLoadingGet ? android.view.View.VISIBLE : android.view.View.GONE;
                }
                if ((dirtyFlags & 0x1cL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getPasswordText()
                            viewModelPasswordText = viewModel.getPasswordText();
                        }
                        // As with email, this re-points observation slot 2 at the current password
                        // field, or drops it when the field is null.
                        updateRegistration(2, viewModelPasswordText);

                        if (viewModelPasswordText != null) {
                            // read viewModel.getPasswordText().get()
                            viewModelPasswordTextGet = viewModelPasswordText.get();
                        }
                }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.emailInput, viewModelEmailTextGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // The same done listener is given to both inputs.
            BindingAdapters.setOnEditorActionListener(this.emailInput, doneListener);
            this.forgotPasswordLink.setOnClickListener(forgotPasswordClickListener);
            BindingAdapters.setOnEditorActionListener(this.passwordInput, doneListener);
            this.continueButton.setOnClickListener(continueClickListener);
            this.createProfileLink.setOnClickListener(createProfileClickListener);
        }
        // Text watchers are attached only on the initial pass. They need no re-attaching on a view
        // model change, because they read the current view model each time they fire.
        if ((dirtyFlags & 0x10L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.emailInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, emailTextWatcher);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, passwordTextWatcher);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.passwordInput, viewModelPasswordTextGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.continueText.setVisibility(viewModelShowLoadingViewGONEVISIBLE);
            this.loadingIndicator.setVisibility(viewModelShowLoadingViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    public static class ForgotPasswordClickListener implements View.OnClickListener{
        public UserFirstLoginNavigationStepViewModel viewModel;
        @Override
        public void onClick(View view) {
            // The viewModel field is assigned in executeBindings before this listener is attached
            // to a view.
            this.viewModel.forgotPasswordClicked(view);
        }
    }
    public static class CreateProfileClickListener implements View.OnClickListener{
        public UserFirstLoginNavigationStepViewModel viewModel;
        @Override
        public void onClick(View view) {
            this.viewModel.createNewProfileClicked(view);
        }
    }
    public static class ContinueClickListener implements View.OnClickListener{
        public UserFirstLoginNavigationStepViewModel viewModel;
        @Override
        public void onClick(View view) {
            this.viewModel.onContinuePressed(view);
        }
    }
}
