/*
 * Binds a login-choice layout to a view model: a description text, a create-profile card that
 * shows either its label or a progress bar, and a login button that is hidden while its login is
 * loading. Changes arrive through setVariable or through three observable fields of the view
 * model. Each change sets a bit in mDirtyFlags and asks for a rebind. executeBindings then takes
 * and clears those bits and touches only the views whose inputs changed. Two small click-listener
 * objects are cached between rebinds and pointed at the current view model.
 */
package app.databinding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import shape.dk.okbil.pages.user_login.AlternativLoginFlowViewModel;
import dk.ok.android.findtank.business.BR;

/**
 * The view model is stored in the inherited mViewModel field, and bindings[0] fills the inherited
 * contentLayout.
 */
public class AlternativeLoginFlowBinding extends AlternativLoginFlowBinding {

    /**
     * Cached listener instances that executeBindings reuses on later passes; only their value
     * field is replaced, so no new listener objects are created per rebind.
     */
    public LoginProfileClickListener loginProfileListener;
    public CreateProfileClickListener createProfileListener;
    /**
     * Dirty bits: 0x1 createProfileLoading, 0x2 descriptionText, 0x4 loginProfileLoading, 0x8 view
     * model replaced, 0x10 full invalidation. The starting value of -1 is overwritten by
     * invalidateAll in the constructor.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final TextView descriptionView;
    @NonNull
    public final CardView createProfileCard;
    @NonNull
    public final TextView createProfileLabel;
    @NonNull
    public final ProgressBar createProfileProgress;
    @NonNull
    public final TextView loginProfileButton;

    public AlternativeLoginFlowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the root and the five tagged child views into a six-slot array,
        // indices 0 to 5, which the private constructor casts one by one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, null));
    }

    private AlternativeLoginFlowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots; slots 0, 1 and 2 are the ids used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 3, (LinearLayout) bindings[0]);
        this.contentLayout.setTag(null);
        this.descriptionView = (TextView) bindings[1];
        this.descriptionView.setTag(null);
        this.createProfileCard = (CardView) bindings[2];
        this.createProfileCard.setTag(null);
        this.createProfileLabel = (TextView) bindings[3];
        this.createProfileLabel.setTag(null);
        this.createProfileProgress = (ProgressBar) bindings[4];
        this.createProfileProgress.setTag(null);
        this.loginProfileButton = (TextView) bindings[5];
        this.loginProfileButton.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the views are filled even if no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR. 0x10 is part of every mask tested in
            // executeBindings, so one full pass rewrites every bound view.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted. Any other id returns false and leaves the state
        // unchanged.
        if (3 == variableId) {
            this.mViewModel = (AlternativLoginFlowViewModel) variable;
            synchronized(this) {
                // Bit 0x8 alone reaches every branch of executeBindings, because each mask (0x19,
                // 0x18, 0x1a, 0x1c) includes it.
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
        // localFieldId is the slot passed to updateRegistration: 0 createProfileLoading, 1
        // descriptionText, 2 loginProfileLoading. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCreateProfileLoading((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelDescriptionText((ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelLoginProfileLoading((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCreateProfileLoading(ObservableBoolean ViewModelCreateProfileLoading, int fieldId) {
        // Only a whole-value notification (BR._all) marks the bit. Notifications for any other
        // field id return false, and no rebind is requested for them.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDescriptionText(ObservableField<java.lang.String> ViewModelDescriptionText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoginProfileLoading(ObservableBoolean ViewModelLoginProfileLoading, int fieldId) {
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
            // The bits are read and cleared in one locked step. A field change that arrives while
            // views are being written sets new bits, and those are handled by the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AlternativLoginFlowViewModel viewModel = this.mViewModel;
        int viewModelCreateProfileLoadingBooleanViewVisibleViewGone = 0;
        int viewModelCreateProfileLoadingBooleanViewGoneViewVisible = 0;
        int viewModelLoginProfileLoadingBooleanViewGoneViewVisible = 0;
        java.lang.String viewModelDescriptionTextGet = null;
        CreateProfileClickListener createProfileListener = null;
        LoginProfileClickListener loginProfileListener = null;

        // 0x1f is the union of every dirty bit, so if nothing is pending, all view model reads are
        // skipped.
        if ((dirtyFlags & 0x1fL) != 0) {

            // This block runs when createProfileLoading changed (0x1), the view model was replaced
            // (0x8), or a full pass was requested (0x10). Example: dirtyFlags 0x1 gives 0x1 & 0x19
            // = 0x1, so it runs.
            if ((dirtyFlags & 0x19L) != 0) {

                // read viewModel.createProfileLoading
                ObservableBoolean viewModelCreateProfileLoading = (viewModel != null) ? viewModel.getCreateProfileLoading() : null;
                // Registering a null observable clears slot 0. A detached view model therefore
                // stops sending change callbacks for it.
                updateRegistration(0, viewModelCreateProfileLoading);

                // read viewModel.createProfileLoading.get()
                boolean viewModelCreateProfileLoadingGet = (viewModelCreateProfileLoading != null) ? viewModelCreateProfileLoading.get() : false;
                // A null view model or null field counts as false, so the label shows and the
                // progress bar is hidden.
                if (viewModelCreateProfileLoadingGet) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                }

                // read viewModel.createProfileLoading.get() ? View.VISIBLE : View.GONE
                viewModelCreateProfileLoadingBooleanViewVisibleViewGone = ((viewModelCreateProfileLoadingGet) ? (View.VISIBLE) : (View.GONE));
                // read viewModel.createProfileLoading.get() ? View.GONE : View.VISIBLE
                viewModelCreateProfileLoadingBooleanViewGoneViewVisible = ((viewModelCreateProfileLoadingGet) ? (View.GONE) : (View.VISIBLE));
            }
            // The listeners are only assigned when a view model exists. Otherwise both locals stay
            // null, and the setOnClickListener calls below clear click handling on the card and
            // the button.
            if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
                loginProfileListener = this.loginProfileListener;
                if (loginProfileListener == null) {
                    loginProfileListener = new LoginProfileClickListener();
                    this.loginProfileListener = loginProfileListener;
                }
                loginProfileListener.value = viewModel;

                createProfileListener = this.createProfileListener;
                if (createProfileListener == null) {
                    createProfileListener = new CreateProfileClickListener();
                    this.createProfileListener = createProfileListener;
                }
                createProfileListener.value = viewModel;
            }
            // 0x1a means descriptionText changed, or the view model was replaced, or a full pass.
            // A null view model yields null text.
            if ((dirtyFlags & 0x1aL) != 0) {

                // read viewModel.descriptionText
                ObservableField<java.lang.String> viewModelDescriptionText = (viewModel != null) ? viewModel.getDescriptionText() : null;
                updateRegistration(1, viewModelDescriptionText);

                // read viewModel.descriptionText.get()
                viewModelDescriptionTextGet = (viewModelDescriptionText != null) ? viewModelDescriptionText.get() : null;
            }
            // 0x1c covers loginProfileLoading changes plus the two shared bits. When the value is
            // true, the login button is hidden.
            if ((dirtyFlags & 0x1cL) != 0) {

                // read viewModel.loginProfileLoading
                ObservableBoolean viewModelLoginProfileLoading = (viewModel != null) ? viewModel.getLoginProfileLoading() : null;
                updateRegistration(2, viewModelLoginProfileLoading);

                // read viewModel.loginProfileLoading.get()
                boolean viewModelLoginProfileLoadingGet = (viewModelLoginProfileLoading != null) ? viewModelLoginProfileLoading.get() : false;
                if (viewModelLoginProfileLoadingGet) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }

                // read viewModel.loginProfileLoading.get() ? View.GONE : View.VISIBLE
                viewModelLoginProfileLoadingBooleanViewGoneViewVisible = ((viewModelLoginProfileLoadingGet) ? (View.GONE) : (View.VISIBLE));
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.descriptionView, viewModelDescriptionTextGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.createProfileCard.setOnClickListener(createProfileListener);
            this.loginProfileButton.setOnClickListener(loginProfileListener);
        }
        // The label and the progress bar get opposite visibilities from the same boolean, so
        // exactly one of the two is shown.
        if ((dirtyFlags & 0x19L) != 0) {

            this.createProfileLabel.setVisibility(viewModelCreateProfileLoadingBooleanViewGoneViewVisible);
            this.createProfileProgress.setVisibility(viewModelCreateProfileLoadingBooleanViewVisibleViewGone);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.loginProfileButton.setVisibility(viewModelLoginProfileLoadingBooleanViewGoneViewVisible);
        }
    }
    /**
     * On a click, calls createProfileFlow on the view model most recently assigned to value by
     * executeBindings.
     */
    public static class CreateProfileClickListener implements View.OnClickListener{
        public AlternativLoginFlowViewModel value;
        @Override
        public void onClick(View view) {
            this.value.createProfileFlow(view);
        }
    }
    /**
     * On a click, calls loginProfileFlow on the view model most recently assigned to value by
     * executeBindings.
     */
    public static class LoginProfileClickListener implements View.OnClickListener{
        public AlternativLoginFlowViewModel value;
        @Override
        public void onClick(View view) {
            this.value.loginProfileFlow(view);
        }
    }
}
