/*
 * Binds the email step of the user login flow: an editable email field two-way bound to the model,
 * a create text, a continue card, a description text and a loading indicator. Three
 * ObservableFields of the model are observed as local fields 0 to 2. They map to dirty bits 0x1
 * (email), 0x2 (loading) and 0x4 (create text), while setVariable adds 0x8 and invalidateAll sets
 * 0x10. executeBindings computes each value only when one of its bits is set, then applies the
 * values to the views under the same masks. Text typed into the email field returns to the model
 * through emailTextWatcher.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.map.overlay.BindingAdapters;

import shape.dk.okbil.pages.user_login.UserEmailNavigationStepViewModel;
import dk.ok.android.findtank.business.BR;

public class EmailNavigationStepBinding extends UserEmailNavigationStepBinding {

    /**
     * Bits of pending work. The constructor's invalidateAll overwrites the initial -1 with 0x10,
     * and since every mask below contains 0x10, the first pass takes every branch.
     */
    public long dirtyFlags = -1;

    @NonNull
    public final android.widget.TextView createTextView;

    @NonNull
    public final android.widget.EditText emailEditText;

    @NonNull
    public final androidx.cardview.widget.CardView continueButton;

    @NonNull
    public final android.widget.TextView descriptionText;

    @NonNull
    public final android.widget.ProgressBar loadingIndicator;

    public EmailNavigationStepBinding(
        @Nullable final DataBindingComponent bindingComponent,
        @NonNull final View root
    ) {
        // Three observed local fields: the email text, the loading flag and the create text.
        super(bindingComponent, root, 3);

        // Gathers the six tagged views of the layout into indices 0 to 5.
        final Object[] bindings = mapBindings(
            bindingComponent,
            root,
            6,
            null,
            null
        );

        final View view = (android.widget.LinearLayout) bindings[0];
        view.setTag(null);

        createTextView = (android.widget.TextView) bindings[1];
        createTextView.setTag(null);

        emailEditText = (android.widget.EditText) bindings[2];
        emailEditText.setTag(null);

        continueButton = (androidx.cardview.widget.CardView) bindings[3];
        continueButton.setTag(null);

        descriptionText = (android.widget.TextView) bindings[4];
        descriptionText.setTag(null);

        loadingIndicator = (android.widget.ProgressBar) bindings[5];
        loadingIndicator.setTag(null);

        this.setRootTag(root);
        invalidateAll();
    }

    /**
     * Created once and reused; each pass with a model repoints it, so the continue card's handler
     * calls the latest model.
     */
    public ContinueClickListener continueListener;

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Swapping and clearing under the lock keeps bits that other threads flag during the pass
        // for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        final TextView.OnEditorActionListener editTextActionListener;
        final ContinueClickListener continueClickListener;
        final String stringValue;
        final String stringValue1;
        final boolean javaLangBooleanViewModelShowLoading;
        final androidx.databinding.ObservableField<String> viewModelCreateText;
        final int viewModelShowLoadingViewDescriptionTextAndroidVisibilityInt;
        final int viewModelShowLoadingViewLoadingIndicatorAndroidVisibilityInt;
        final UserEmailNavigationStepViewModel viewModel = this.mViewModel;

        // 0x1f covers every bit from 0x1 to 0x10; with none of them set, all outputs keep their
        // defaults and no view is touched below.
        if ((dirtyFlags & 0x1fL) != 0) {
            // The listeners need a new model (0x8) or a full refresh (0x10), and field changes
            // alone leave them as they are. A null model clears both the editor action and the
            // click handler.
            if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
                editTextActionListener = viewModel.getDoneListener();
                if (continueListener == null) {
                    continueListener = new ContinueClickListener();
                }
                continueClickListener = continueListener;
                continueClickListener.viewModel = this.mViewModel;

            } else {
                editTextActionListener = null;
                continueClickListener = null;
            }
            if ((dirtyFlags & 0x19L) != 0) {
                final androidx.databinding.ObservableField<String> viewModelEmailText;
                if (viewModel != null) {
                    viewModelEmailText = viewModel.getEmailText();
                } else {
                    viewModelEmailText = null;
                }
                // Re-targets observation slot 0 at the current model's email field, or stops
                // observing when there is none, so later edits set bit 0x1.
                updateRegistration(0, viewModelEmailText);


                if (viewModelEmailText != null) {
                    stringValue = viewModelEmailText.get();
                } else {
                    stringValue = null;
                }
            } else {
                stringValue = null;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                final androidx.databinding.ObservableField<Boolean> viewModelShowLoading;
                if (viewModel != null) {
                    viewModelShowLoading = viewModel.getShowLoading();
                } else {
                    viewModelShowLoading = null;
                }
                updateRegistration(1, viewModelShowLoading);


                // A null field or a null value counts as false. Example: with loading true the
                // description is hidden and the indicator shown; with false or null it is the
                // reverse.
                javaLangBooleanViewModelShowLoading = safeUnbox(viewModelShowLoading != null ? viewModelShowLoading.get() : null);
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (javaLangBooleanViewModelShowLoading) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                    }
                }
                if (javaLangBooleanViewModelShowLoading) {
                    viewModelShowLoadingViewDescriptionTextAndroidVisibilityInt = android.view.View.GONE;
                } else {
                    viewModelShowLoadingViewDescriptionTextAndroidVisibilityInt = android.view.View.VISIBLE;
                }
                if (javaLangBooleanViewModelShowLoading) {
                    viewModelShowLoadingViewLoadingIndicatorAndroidVisibilityInt = android.view.View.VISIBLE;
                } else {
                    viewModelShowLoadingViewLoadingIndicatorAndroidVisibilityInt = android.view.View.GONE;
                }

            } else {
                javaLangBooleanViewModelShowLoading = false;
                viewModelShowLoadingViewDescriptionTextAndroidVisibilityInt = 0;
                viewModelShowLoadingViewLoadingIndicatorAndroidVisibilityInt = 0;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    viewModelCreateText = viewModel.getCreateText();
                } else {
                    viewModelCreateText = null;
                }
                // Observation slot 2 follows the create text field in the same way and feeds bit
                // 0x4.
                updateRegistration(2, viewModelCreateText);


                if (viewModelCreateText != null) {
                    stringValue1 = viewModelCreateText.get();
                } else {
                    stringValue1 = null;
                }
            } else {
                stringValue1 = null;
            }
        } else {
            stringValue = null;
            stringValue1 = null;
            editTextActionListener = null;
            javaLangBooleanViewModelShowLoading = false;
            continueClickListener = null;
            viewModelCreateText = null;
            viewModelShowLoadingViewDescriptionTextAndroidVisibilityInt = 0;
            viewModelShowLoadingViewLoadingIndicatorAndroidVisibilityInt = 0;
        }
        // Each view update uses the same mask as the value it needs, so a change to one field
        // touches only its own views. For example, flags of 0x2 change only the two visibilities.
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.createTextView, stringValue1);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.emailEditText, stringValue);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            BindingAdapters.setOnEditorActionListener(this.emailEditText, editTextActionListener);
            this.continueButton.setOnClickListener(continueClickListener);
        }
        // Attached only on construction and after invalidateAll. It comes after the setText above,
        // so the first text written is not echoed back to the model.
        if ((dirtyFlags & 0x10L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.emailEditText, null, null, null,
                    emailTextWatcher);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.descriptionText.setVisibility(viewModelShowLoadingViewDescriptionTextAndroidVisibilityInt);
            this.loadingIndicator.setVisibility(viewModelShowLoadingViewLoadingIndicatorAndroidVisibilityInt);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits rather than adding to them; since 0x10 is in every mask,
            // the next pass recomputes everything.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids match the updateRegistration slots in executeBindings; returning true makes the
        // base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmailText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelShowLoading((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelCreateText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEmailText(androidx.databinding.ObservableField<java.lang.String> ViewModelEmailText, int fieldId) {
        // Reacts only to a whole-object change notification, which is the kind ObservableField.set
        // sends.
        if (fieldId == BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowLoading(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelShowLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCreateText(androidx.databinding.ObservableField<java.lang.String> ViewModelCreateText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 3 is the model; bit 0x8 refreshes every value and both listeners on the
        // next pass.
        if (3 == variableId) {
            this.mViewModel = (UserEmailNavigationStepViewModel) variable;
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public androidx.databinding.InverseBindingListener emailTextWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getEmailText()
            String emailTextString = TextViewBindingAdapter.getTextString(emailEditText);
            // is viewModel null?
            UserEmailNavigationStepViewModel viewModel = mViewModel;
            // Writes the typed text into the model's email field and drops it if either is null.
            // The set then raises bit 0x1 and a pass that writes the same text back into the
            // field.
            if (viewModel != null) {
                androidx.databinding.ObservableField<String> viewModelEmailText = viewModel.getEmailText();
                // is viewModel.getEmailText() null?
                if (viewModelEmailText != null) {
                    viewModelEmailText.set(emailTextString);
                }
            }
        }
    };
    public static class ContinueClickListener implements android.view.View.OnClickListener {
        public UserEmailNavigationStepViewModel viewModel;
        @Override
        public void onClick(android.view.View view) {
            // viewModel is set before this listener is installed, which happens only for a
            // non-null model.
            this.viewModel.onContinuePressed(view);
        }
    }
}
