/*
 * Binds a gift-card list screen to a PaymentViewModel. The list RecyclerView's adapter is built
 * from itemsGiftCard and itemViewGiftCard through the binding collection adapter library. Bits in
 * dirtyFlags are 0x1 for a change in the observed list, 0x2 for a new view model and 0x4 for a
 * full rebind. Any of them rebinds the adapter, and only a full rebind clears the item animator.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

import shape.dk.okbil.pages.user.payment.PaymentViewModel;

public class PaymentGiftCardsBinding extends PaymentBinding4 {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.giftcardHeader, 2);
    }

    public long dirtyFlags = -1;

    public PaymentGiftCardsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: 0 is the root RelativeLayout, 1 the list and 2 the id-only header.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private PaymentGiftCardsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observable local ids; only the gift-card list is observed.
        super(bindingComponent, root, 1
                , (TextView) bindings[2]
                , (RecyclerView) bindings[1]
        );

        this.list.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Taking and zeroing the flags under the lock keeps bits set during this pass for the next
        // one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        OnItemBind<Object> viewModelItemViewGiftCard = null;
        ObservableArrayList viewModelItemsGiftCard = null;
        PaymentViewModel viewModel = this.mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                // read viewModel.itemsGiftCard
                viewModelItemsGiftCard = viewModel.getItemsGiftCard();
                // read viewModel.itemViewGiftCard
                viewModelItemViewGiftCard = viewModel.getItemViewGiftCard();
            }
            // Registering the ObservableArrayList under id 0 means any list change reaches
            // onFieldChange with fieldId 0 and sets 0x1. A null list, or a new view model,
            // replaces or removes the earlier registration.
            updateRegistration(0, viewModelItemsGiftCard);
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // Runs only on a full rebind, when 0x4 is set.
            this.list.setItemAnimator(null);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Called for every dirty bit, so each list change or view-model swap rebinds the
            // adapter. The remaining library arguments are passed as null. With no view model,
            // both the item binding source and the items are null.
            BindingRecyclerViewAdapters.setAdapter(this.list, BindingCollectionAdapters.toItemBinding(viewModelItemViewGiftCard), viewModelItemsGiftCard, null, null, null, null);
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelItemsGiftCard((ObservableArrayList) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelItemsGiftCard(ObservableArrayList ViewModelItemsGiftCard, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts only BR.viewModel and routes it through setViewModel, so direct calls and
        // generic variable setting follow one path.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((PaymentViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PaymentViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

}
