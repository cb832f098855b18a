/*
 * Binds a view model's credit agreement name to a text view and its items list to a RecyclerView
 * that sits under a toolbar. Bits in mDirtyFlags record what changed: 0x1 the name field, 0x2 the
 * items list, 0x4 a new view model and 0x8 a full invalidation. setViewModel and the onFieldChange
 * handlers set bits and request a rebind. executeBindings later takes and clears the bits and
 * refreshes only the views whose masks they hit. The name field and the list are registered again
 * on each matching pass, so later notifications come from the current view model's objects.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import dk.brarono.okarrivalkit.R;
import dk.brarono.sharedapplication.ui.widgets.LetterSpacingTextView;
import dk.ok.android.findtank.business.BR;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

import shape.dk.okbil.pages.user.credit_agreement.CreditAgreementPaymentMethodListViewModel;

public class CreditAgreementPaymentMethodListBinding extends PaymentMethodListBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LetterSpacingTextView mboundView1;

    static {
        sViewsWithIds = new SparseIntArray();
        // The toolbar has no binding expression, but it still gets slot 3 in the bindings array
        // that mapBindings fills, and the constructor hands it to the superclass.
        sViewsWithIds.put(R.id.toolbar, 3);
    }

    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces this with 0x8,
     * which still falls inside both refresh masks, so the first pass binds everything.
     */
    public long mDirtyFlags = -1L;

    public CreditAgreementPaymentMethodListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private CreditAgreementPaymentMethodListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots this binding tracks: slot 0 for the name field
        // and slot 1 for the items list, matching onFieldChange and the updateRegistration calls.
        super(bindingComponent, root, 2
                , (RecyclerView) bindings[2]
                , (Toolbar) bindings[3]
        );
        // Clears the tags that mapBindings used to locate these views.
        this.list.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.mboundView1 = (LetterSpacingTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((CreditAgreementPaymentMethodListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CreditAgreementPaymentMethodListViewModel viewModel) {
        this.mViewModel = viewModel;
        // Bit 0x4 falls inside both masks 0xe and 0xd, so a new view model refreshes both the list
        // adapter and the name text.
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration; any other slot reports no
        // change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelCreditAgreementName((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelItems((ObservableArrayList) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelCreditAgreementName(ObservableField<String> ViewModelCreditAgreementName, int fieldId) {
        // Only the whole-object notification marks the name dirty; for any other fieldId the
        // method returns false and nothing is rebound.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelItems(ObservableArrayList ViewModelItems, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The bits are read and zeroed in one locked step. A change that arrives during this
            // pass therefore sets fresh bits and triggers its own later pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        OnItemBind<Object> viewModelItemView = null;
        ObservableArrayList viewModelItems = null;
        String viewModelCreditAgreementNameGet = null;
        ObservableField<String> viewModelCreditAgreementName = null;
        CreditAgreementPaymentMethodListViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xe covers the items, view model and invalidation bits; a change of the name alone
            // (0x1) skips this block and leaves the adapter untouched.
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.itemView
                    viewModelItemView = viewModel.getItemView();
                    // read viewModel.items
                    viewModelItems = viewModel.getItems();
                }
                // With a null view model this registers null, so slot 1 no longer points at the
                // previous model's list.
                updateRegistration(1, viewModelItems);
            }
            // 0xd covers the name, view model and invalidation bits. For example, flags 0x2 from a
            // list change give 0x2 & 0xd = 0, so the text is not reset.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.creditAgreementName
                    viewModelCreditAgreementName = viewModel.getCreditAgreementName();
                }
                updateRegistration(0, viewModelCreditAgreementName);

                if (viewModelCreditAgreementName != null) {
                    // read viewModel.creditAgreementName.get()
                    viewModelCreditAgreementNameGet = viewModelCreditAgreementName.get();
                }
            }
        }
        // Only a full invalidation (0x8) removes the RecyclerView's state list animator and its
        // item animator; the state list animator call is made only on API 21 and above. View model
        // or field changes do not repeat this setup.
        if ((dirtyFlags & 0x8L) != 0) {
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.list.setStateListAnimator(null);
            }
            this.list.setItemAnimator(null);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The item source and the items come from the same view model read, or are both null
            // when there is no view model.
            BindingRecyclerViewAdapters.setAdapter(this.list, BindingCollectionAdapters.toItemBinding(viewModelItemView), viewModelItems, null, null, null, null);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // A missing view model or name field leaves the value null, and null is passed through
            // as the text.
            TextViewBindingAdapter.setText(this.mboundView1, viewModelCreditAgreementNameGet);
        }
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
    public void invalidateAll() {
        // Only bit 0x8 is set, yet 0x8 is in every mask in executeBindings, so the next pass
        // rebinds every view and repeats the animator setup.
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
