/*
 * Binds a credit-agreement header row to an ItemCreditAgreementHeaderViewModel: the title shows
 * the agreement name, and a card is shown and clickable for validation until the user is
 * validated. The two observables are registered by index in executeBindings, a change sets a dirty
 * bit through onFieldChange, and executeBindings snapshots and clears the bits and updates only
 * the matching views. setVariable and invalidateAll set bits shared by every mask, forcing a full
 * pass.
 */
package app.databinding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import shape.dk.okbil.pages.user.credit_agreement.ItemCreditAgreementHeaderViewModel;
import dk.ok.android.findtank.business.BR;

public class ItemCreditAgreementHeaderBinding extends CreditAgreementHeaderBinding  {

    // views
    @NonNull
    public final CardView mboundView1;
    // variables
    public ValidateClickListener mViewModelValidatePressedAndroidViewViewOnClickListener;

    /**
     * Maps three views from the root: slot 0 the root layout, slot 1 the title, slot 2 the card.
     */
    public ItemCreditAgreementHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }
    private ItemCreditAgreementHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, matching localFieldIds 0 and 1 in onFieldChange.
        super(bindingComponent, root, 2
            , (TextView) bindings[1]
            );
        this.titleView.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.mboundView1 = (CardView) bindings[2];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x8 is in every mask tested in executeBindings, so this one bit refreshes the title, the
     * card listener and the card visibility.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 3 is the id of the view model variable
        if (3 == variableId) {
            // Bit 0x4 is in every mask, so a new view model triggers a re-read of both observables
            // and re-registration against it.
            this.mItemViewModel = (ItemCreditAgreementHeaderViewModel) variable;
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

    /**
     * Case 0 is isUserValidated and case 1 agreementName, matching the ids passed to
     * updateRegistration.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsUserValidated((ObservableField<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelAgreementName((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * As in the other handler, only a whole-value change (BR._all) marks the bit.
     */
    private boolean onChangeViewModelIsUserValidated(ObservableField<Boolean> ViewModelIsUserValidated, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAgreementName(ObservableField<String> ViewModelAgreementName, int fieldId) {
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
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelAgreementNameGet = null;
        // Defaults to 0, the value of View.VISIBLE, so the card stays shown unless the user is
        // known to be validated.
        int viewModelIsUserValidatedViewGONEViewVISIBLE = 0;
        ValidateClickListener viewModelValidatePressedListener = null;
        ItemCreditAgreementHeaderViewModel viewModel = mItemViewModel;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is the isUserValidated bit plus the view model and full-invalidation bits.
            if ((dirtyFlags & 0xdL) != 0) {
                ObservableField<Boolean> viewModelIsUserValidated = null;
                if (viewModel != null) {
                    // read viewModel.isUserValidated
                    viewModelIsUserValidated = viewModel.isUserValidated();
                }
                updateRegistration(0, viewModelIsUserValidated);
                // safeUnbox turns a null Boolean, or a missing observable, into false, so an
                // unknown state keeps the card visible.
                boolean viewModelIsUserValidatedGet = ViewDataBinding.safeUnbox(viewModelIsUserValidated != null ? viewModelIsUserValidated.get() : null);
                if (viewModelIsUserValidatedGet) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
                // read viewModel.isUserValidated.get() ? View.GONE : View.VISIBLE
                if (viewModelIsUserValidatedGet) {
                    // Example: isUserValidated true makes the card GONE; false or null leaves it
                    // VISIBLE and clickable.
                    viewModelIsUserValidatedViewGONEViewVISIBLE = View.GONE;
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                ObservableField<String> viewModelAgreementName = null;
                if (viewModel != null) {
                    // read viewModel.agreementName
                    viewModelAgreementName = viewModel.getAgreementName();
                }
                updateRegistration(1, viewModelAgreementName);
                // A missing observable leaves the name null, which is passed on to setText.
                if (viewModelAgreementName != null) {
                    viewModelAgreementNameGet = viewModelAgreementName.get();
                }
            }
            // Only reused when the view model changes or on full invalidation; with no view model
            // the listener stays null and the card loses its click handler.
            if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                // reuse the click listener and point it at the current view model
                viewModelValidatePressedListener = mViewModelValidatePressedAndroidViewViewOnClickListener;
                if (viewModelValidatePressedListener == null) {
                    viewModelValidatePressedListener = new ValidateClickListener();
                    mViewModelValidatePressedAndroidViewViewOnClickListener = viewModelValidatePressedListener;
                }
                viewModelValidatePressedListener.value = viewModel;
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.titleView, viewModelAgreementNameGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.mboundView1.setOnClickListener(viewModelValidatePressedListener);
        }
        // Visibility is applied only when the validated flag or the view model changed,
        // independently of the listener update above.
        if ((dirtyFlags & 0xdL) != 0) {
            this.mboundView1.setVisibility(viewModelIsUserValidatedViewGONEViewVISIBLE);
        }
    }

    /**
     * Calls onValidatePressed on the view model that the last binding pass assigned to value.
     */
    public  static class ValidateClickListener implements View.OnClickListener{
        public ItemCreditAgreementHeaderViewModel value;
        @Override
        public void onClick(View view) {
            this.value.onValidatePressed(view);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isUserValidated
        flag 1 (0x2L): viewModel.agreementName
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
