/*
 * Binds a payment screen's credit-agreement list and its show-more row to a PaymentViewModel.
 * setViewModel stores the model and marks bit 0x4, the two onFieldChange handlers mark 0x1 for the
 * items list and 0x2 for the showMoreCardsView flag, and invalidateAll sets 0x8 for a full rebind.
 * executeBindings takes and clears that mask, rereads the values each set bit touches, then
 * updates the list adapter, the row's visibility and its click listener. Clicks on the row reach
 * the view model through a reused listener stub.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

import shape.dk.okbil.pages.user.payment.PaymentViewModel;

public class PaymentBinding3 extends PaymentBinding2  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // test_image has an id but no expressions; it is mapped to index 3 so it can be passed to
        // the superclass as an ImageView.
        sViewsWithIds.put(R.id.test_image, 3);
    }
    // views
    @NonNull
    public final LinearLayout mboundView2;
    // listeners
    public mboundView2AndroidViewViewOnClickListener mboundView2AndroidViewViewOnClickListener;

    public PaymentBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 views are mapped: root layout 0, list 1, clickable row 2 and image 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    // The views are mapped before the superclass constructor runs, as it needs them
    private PaymentBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable fields are watched, matching local ids 0 and 1 in onFieldChange.
        super(bindingComponent, root, 2, (RecyclerView) bindings[1], (ImageView) bindings[3]);
        this.recyclerView.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x8 is set; it runs the one-time item animator step and also falls
                // inside every other mask, so all view-model values are applied.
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
        // Delegates to setViewModel so both entry points mark the same bit; other ids return
        // false.
        if (BR.viewModel == variableId) {
            setViewModel((PaymentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PaymentViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x4 means a new view model; it is part of every data mask below, so all its
            // values are reread.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PaymentViewModel viewModel = mViewModel;
        boolean viewModelShowMoreCardsViewGet = false;
        int viewModelShowMoreCardsViewGetViewModelShowMoreCardsViewGetAndroidViewViewGONEAndroidViewViewVISIBLE = 0;
        ObservableArrayList viewModelItemsCreditAgreement = null;
        OnItemBind<Object> viewModelItemCreditAgreementView = null;
        ObservableBoolean viewModelShowMoreCardsView = null;
        mboundView2AndroidViewViewOnClickListener viewModelAndroidViewViewOnClickListener = null;

        // Bits: 0x1 items list, 0x2 showMoreCardsView, 0x4 new view model, 0x8 full rebind.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.itemCreditAgreementView
                        viewModelItemCreditAgreementView = viewModel.getItemCreditAgreementView();
                        // read viewModel.itemsCreditAgreement
                        viewModelItemsCreditAgreement = viewModel.getItemsCreditAgreement();
                    }
                    // Field 0 watches the credit-agreement list; the item layout chooser from
                    // getItemCreditAgreementView is read but not watched.
                    updateRegistration(0, viewModelItemsCreditAgreement);
            }
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel
                        viewModelAndroidViewViewOnClickListener = mboundView2AndroidViewViewOnClickListener;
                        // The stub is made once and reused; only its value tracks the current view
                        // model, and with no view model the row's listener becomes null.
                        if (viewModelAndroidViewViewOnClickListener == null) {
                            viewModelAndroidViewViewOnClickListener = new mboundView2AndroidViewViewOnClickListener();
                            mboundView2AndroidViewViewOnClickListener = viewModelAndroidViewViewOnClickListener;
                        }
                        viewModelAndroidViewViewOnClickListener.value = viewModel;
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showMoreCardsView
                        viewModelShowMoreCardsView = viewModel.getShowMoreCardsView();
                    }
                    // Field 1 watches showMoreCardsView.
                    updateRegistration(1, viewModelShowMoreCardsView);


                    if (viewModelShowMoreCardsView != null) {
                        // read viewModel.showMoreCardsView.get()
                        viewModelShowMoreCardsViewGet = viewModelShowMoreCardsView.get();
                    }
                // 0x20 or 0x10 records the branch taken in the local mask only.
                if ((dirtyFlags & 0xeL) != 0) {
                    if(viewModelShowMoreCardsViewGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read viewModel.showMoreCardsView.get() ? View.VISIBLE : View.GONE
                    viewModelShowMoreCardsViewGetViewModelShowMoreCardsViewGetAndroidViewViewGONEAndroidViewViewVISIBLE = ((viewModelShowMoreCardsViewGet) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // On a full rebind the list's item animator is removed by setting it to null.
        if ((dirtyFlags & 0x8L) != 0) {

            RecyclerView.ItemAnimator itemAnimator = null;
            this.recyclerView.setItemAnimator(itemAnimator);
        }
        // Example: the list changes alone, so the mask is 0x1; 0x1 & 0xd is nonzero and the
        // adapter is set again, while the 0xe and 0xc checks fail and the row is untouched.
        if ((dirtyFlags & 0xdL) != 0) {

            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, BindingCollectionAdapters.toItemBinding(viewModelItemCreditAgreementView), viewModelItemsCreditAgreement, null, null, null, null);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The row is VISIBLE when showMoreCardsView is true, and GONE when it is false or when
            // the view model or the field is null.
            this.mboundView2.setVisibility(viewModelShowMoreCardsViewGetViewModelShowMoreCardsViewGetAndroidViewViewGONEAndroidViewViewVISIBLE);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.mboundView2.setOnClickListener(viewModelAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class mboundView2AndroidViewViewOnClickListener implements View.OnClickListener{
        public PaymentViewModel value;
        @Override
        public void onClick(View view) {
            // Forwards the click to onViewAllOkCardsClicked with the clicked view.
            this.value.onViewAllOkCardsClicked(view);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot from updateRegistration; other slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelItemsCreditAgreement((ObservableArrayList) object, fieldId);
            case 1 :
                return onChangeViewModelShowMoreCardsView((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItemsCreditAgreement(ObservableArrayList ViewModelItemsCreditAgreement, int fieldId) {
        // Marks 0x1 on a whole change of the list; returning true asks the base class for a
        // rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowMoreCardsView(ObservableBoolean ViewModelShowMoreCardsView, int fieldId) {
        // Marks 0x2 when the flag changes as a whole.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
