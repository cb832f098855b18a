/*
 * Binds the payment screen's card list and its create-card container. The list is a recycler view
 * whose adapter is built from the view model's item list and item layout choice. The view model
 * arrives via setViewModel. Its observable item list is registered in local slot 0, so a
 * whole-list change sets a dirty bit and the next rebind swaps in a fresh adapter binding. Clicks
 * on the container go through a ClickCallback built with this binding as its listener into
 * _internalCallbackRun. The one-time view setup runs only on a full refresh.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.callback.ClickCallback;
import dk.ok.android.findtank.business.BR;

public class PaymentCardsBinding extends PaymentCardBinding implements ClickCallback.ClickListener {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The test image has an id but no binding, so it is mapped to slot 3 for the base class.
        sViewsWithIds.put(dk.ok.android.findtank.business.R.id.test_image, 3);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout cardsContainer;
    public long dirtyFlags = -1;

    @Nullable
    public final Runnable clickCallback;

    public PaymentCardsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private PaymentCardsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved, slot 0, for the view model's item list.
        super(bindingComponent, root, 1
                , (androidx.recyclerview.widget.RecyclerView) bindings[1], (android.widget.ImageView) bindings[3]
        );
        this.cardsRecycler.setTag(null);
        this.cardsContainer = (android.widget.LinearLayout) bindings[2];
        this.cardsContainer.setTag(null);
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // listeners
        clickCallback = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 means the item list changed, 0x2 the view model was replaced, and 0x4
                // a full refresh. Only the full refresh triggers the one-time setup in
                // executeBindings.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((shape.dk.okbil.pages.user.payment.PaymentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable shape.dk.okbil.pages.user.payment.PaymentViewModel viewModel) {
        this.mPaymentViewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePaymentViewModelItemsPaymentCard((androidx.databinding.ObservableArrayList) object, fieldId);
        }
        return false;
    }
    private boolean onChangePaymentViewModelItemsPaymentCard(androidx.databinding.ObservableArrayList PaymentViewModelItemsPaymentCard, int fieldId) {
        // field id 0 means that the whole list changed
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        androidx.databinding.ObservableArrayList paymentViewModelItemsPaymentCard = null;
        me.tatarka.bindingcollectionadapter2.OnItemBind<Object> paymentViewModelItemViewPaymentCard = null;
        shape.dk.okbil.pages.user.payment.PaymentViewModel paymentViewModel = this.mPaymentViewModel;

        if ((dirtyFlags & 0x7L) != 0) {
                if (paymentViewModel != null) {
                    // read paymentViewModel.itemViewPaymentCard
                    paymentViewModelItemViewPaymentCard = paymentViewModel.getItemViewPaymentCard();
                    // read paymentViewModel.itemsPaymentCard
                    paymentViewModelItemsPaymentCard = paymentViewModel.getItemsPaymentCard();
                }
                // Registering even a null list releases any list observed under slot 0 before, so
                // an old view model's list stops triggering rebinds.
                updateRegistration(0, paymentViewModelItemsPaymentCard);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Only the full-refresh bit reaches this block. The animator removal and click hookup
            // therefore happen after construction or invalidateAll, not on every list change.
            this.cardsRecycler.setItemAnimator(null);
            app.adapters.ViewBindingAdapters2.setClickCallback(this.cardsContainer, clickCallback);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs for any of the three bits, so a new list, a new view model or a full refresh
            // rebuilds the adapter binding. With no view model, both the item binding source and
            // the list are null.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.cardsRecycler, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(paymentViewModelItemViewPaymentCard), paymentViewModelItemsPaymentCard, null, null, null, null);
        }
    }

    @Override
    public final void _internalCallbackRun(int sourceId) {
        // localize variables for thread safety
        // paymentViewModel
        shape.dk.okbil.pages.user.payment.PaymentViewModel paymentViewModel = this.mPaymentViewModel;
        // paymentViewModel != null
        boolean paymentViewModelJavaLangObjectNull = false;

        // With no view model the click is dropped. sourceId is not examined because this binding
        // creates only one callback.
        paymentViewModelJavaLangObjectNull = (paymentViewModel) != (null);
        if (paymentViewModelJavaLangObjectNull) {
            paymentViewModel.onCreatePaymentCardClicked();
        }
    }
}
