/*
 * Binds a payment view model to a screen made of a toolbar and a container that holds six included
 * item layouts, each with its own binding. The view model is handed to all six includes, and five
 * of its observable booleans each show or hide one include: showAgreementCards, showDigitalCards,
 * showPaymentCard, showMobilePay and showGiftCards. Setting the view model, or a change in any of
 * those booleans, sets a bit in mDirtyFlags. executeBindings takes a snapshot of the bits,
 * recomputes only the visibilities whose masks match, and then runs each include's own bindings.
 * Invalidation, pending checks and lifecycle owners are passed on to every include.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import dk.ok.android.findtank.business.BR;

public class PaymentMethodsBinding extends PaymentBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine view slots: slot 1, the inner linear layout, receives six includes at indices 2
        // through 7, in the order of the layout names listed.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"item_me_create_agreement_card", "item_me_create_payment", "item_me_digital_card", "item_me_create_payment_card", "item_me_create_mobilepay", "item_me_create_giftcard"},
            new int[] {2, 3, 4, 5, 6, 7},
            new int[] {dk.ok.android.findtank.business.R.layout.item_me_create_agreement_card,
                dk.ok.android.findtank.business.R.layout.item_me_create_payment,
                dk.ok.android.findtank.business.R.layout.item_me_digital_card,
                dk.ok.android.findtank.business.R.layout.item_me_create_payment_card,
                dk.ok.android.findtank.business.R.layout.item_me_create_mobilepay,
                dk.ok.android.findtank.business.R.layout.item_me_create_giftcard});
        sViewsWithIds = new android.util.SparseIntArray();
        // The toolbar's id comes from a different resource package; it has no bindings and is
        // collected at index 8.
        sViewsWithIds.put(dk.brarono.okarrivalkit.R.id.toolbar, 8);
    }
    // views
    @Nullable
    public final app.databinding3.PaymentBinding2 mboundView02;
    @Nullable
    public final app.databinding3.PaymentBinding6 mboundView03;
    @Nullable
    public final app.databinding3.PaymentListBinding mboundView04;
    @Nullable
    public final app.databinding3.PaymentCardBinding mboundView05;
    @Nullable
    public final app.databinding3.PaymentBinding5 mboundView06;
    @Nullable
    public final app.databinding3.PaymentBinding4 mboundView07;

    public PaymentMethodsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PaymentMethodsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 observables can be watched, one per show flag, in slots 0 to 4, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 5
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        ((android.widget.LinearLayout) bindings[1]).setTag(null);
        this.mboundView02 = (app.databinding3.PaymentBinding2) bindings[2];
        // Each include is made part of this binding, so its rebinds follow this binding's
        // schedule.
        setContainedBinding(this.mboundView02);
        this.mboundView03 = (app.databinding3.PaymentBinding6) bindings[3];
        setContainedBinding(this.mboundView03);
        this.mboundView04 = (app.databinding3.PaymentListBinding) bindings[4];
        setContainedBinding(this.mboundView04);
        this.mboundView05 = (app.databinding3.PaymentCardBinding) bindings[5];
        setContainedBinding(this.mboundView05);
        this.mboundView06 = (app.databinding3.PaymentBinding5) bindings[6];
        setContainedBinding(this.mboundView06);
        this.mboundView07 = (app.databinding3.PaymentBinding4) bindings[7];
        setContainedBinding(this.mboundView07);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x40 is inside every mask that executeBindings tests, so after invalidateAll
                // all five visibilities and all view models are pushed.
                mDirtyFlags = 0x40L;
        }
        // The includes are invalidated too, because their views are refreshed only by
        // executeBindingsOn at the end of executeBindings.
        mboundView02.invalidateAll();
        mboundView03.invalidateAll();
        mboundView04.invalidateAll();
        mboundView05.invalidateAll();
        mboundView06.invalidateAll();
        mboundView07.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked in order, returning on the first include that has pending work.
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        if (mboundView03.hasPendingBindings()) {
            return true;
        }
        if (mboundView04.hasPendingBindings()) {
            return true;
        }
        if (mboundView05.hasPendingBindings()) {
            return true;
        }
        if (mboundView06.hasPendingBindings()) {
            return true;
        }
        if (mboundView07.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Goes through setViewModel, so both paths set the same dirty bit and notify the same
        // property.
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
        this.paymentViewModel = viewModel;
        synchronized(this) {
            // Bit 0x20 is in every mask of the form 0x6? or 0x70, so replacing the view model
            // recomputes all five flags and hands the new view model to the includes again.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Every include gets the same owner as this binding.
        mboundView02.setLifecycleOwner(lifecycleOwner);
        mboundView03.setLifecycleOwner(lifecycleOwner);
        mboundView04.setLifecycleOwner(lifecycleOwner);
        mboundView05.setLifecycleOwner(lifecycleOwner);
        mboundView06.setLifecycleOwner(lifecycleOwner);
        mboundView07.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot to flag: 0 is showDigitalCards (bit 0x1), 1 showGiftCards (0x2), 2 showPaymentCard
        // (0x4), 3 showMobilePay (0x8) and 4 showAgreementCards (0x10).
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowDigitalCards((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelShowGiftCards((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelShowPaymentCard((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelShowMobilePay((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelShowAgreementCards((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowDigitalCards(androidx.databinding.ObservableBoolean ViewModelShowDigitalCards, int fieldId) {
        // Only whole-object changes count; a true result asks the library to schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowGiftCards(androidx.databinding.ObservableBoolean ViewModelShowGiftCards, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowPaymentCard(androidx.databinding.ObservableBoolean ViewModelShowPaymentCard, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowMobilePay(androidx.databinding.ObservableBoolean ViewModelShowMobilePay, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowAgreementCards(androidx.databinding.ObservableBoolean ViewModelShowAgreementCards, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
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
            // Copied and cleared under the lock, so bits that another thread sets during this pass
            // wait for the next one.
            mDirtyFlags = 0;
        }
        int viewModelShowDigitalCardsViewGONEViewVISIBLE = 0;
        int viewModelShowGiftCardsViewGONEViewVISIBLE = 0;
        boolean viewModelShowDigitalCardsGet = false;
        int viewModelShowPaymentCardViewGONEViewVISIBLE = 0;
        // With a null view model, all five flags read false and every include except the one at
        // index 3 is hidden.
        shape.dk.okbil.pages.user.payment.PaymentViewModel viewModel = this.paymentViewModel;
        int viewModelShowMobilePayViewGONEViewVISIBLE = 0;
        int viewModelShowAgreementCardsViewGONEViewVISIBLE = 0;
        boolean viewModelShowMobilePayGet = false;
        boolean viewModelShowPaymentCardGet = false;
        boolean viewModelShowGiftCardsGet = false;
        androidx.databinding.ObservableBoolean viewModelShowDigitalCards = null;
        boolean viewModelShowAgreementCardsGet = false;
        androidx.databinding.ObservableBoolean viewModelShowGiftCards = null;
        androidx.databinding.ObservableBoolean viewModelShowPaymentCard = null;
        androidx.databinding.ObservableBoolean viewModelShowMobilePay = null;
        androidx.databinding.ObservableBoolean viewModelShowAgreementCards = null;

        // 0x7f covers the five flag bits, the view model bit and the full-refresh bit; when none
        // is set, this pass only runs the includes' own bindings.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Example: showMobilePay changes and sets 0x8. Of 0x61, 0x62, 0x64, 0x68 and 0x70,
            // only 0x68 shares that bit, so only the mobile pay include's visibility is recomputed
            // and the 0x60 block below is skipped.
            if ((dirtyFlags & 0x61L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showDigitalCards
                        viewModelShowDigitalCards = viewModel.getShowDigitalCards();
                    }
                    // Points slot 0 at the current field; a null view model registers null, so the
                    // old field is no longer watched.
                    updateRegistration(0, viewModelShowDigitalCards);


                    if (viewModelShowDigitalCards != null) {
                        // read viewModel.showDigitalCards.get()
                        viewModelShowDigitalCardsGet = viewModelShowDigitalCards.get();
                    }
                // Records in the local flags which way the choice went; the shown and hidden bit
                // pairs are listed in the flag mapping below.
                if((dirtyFlags & 0x61L) != 0) {
                    if(viewModelShowDigitalCardsGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                    // read viewModel.showDigitalCards.get() ? View.VISIBLE : View.GONE
                    viewModelShowDigitalCardsViewGONEViewVISIBLE = ((viewModelShowDigitalCardsGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x62L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showGiftCards
                        viewModelShowGiftCards = viewModel.getShowGiftCards();
                    }
                    updateRegistration(1, viewModelShowGiftCards);


                    if (viewModelShowGiftCards != null) {
                        // read viewModel.showGiftCards.get()
                        viewModelShowGiftCardsGet = viewModelShowGiftCards.get();
                    }
                if((dirtyFlags & 0x62L) != 0) {
                    if(viewModelShowGiftCardsGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                    // read viewModel.showGiftCards.get() ? View.VISIBLE : View.GONE
                    viewModelShowGiftCardsViewGONEViewVISIBLE = ((viewModelShowGiftCardsGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x64L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showPaymentCard
                        viewModelShowPaymentCard = viewModel.getShowPaymentCard();
                    }
                    updateRegistration(2, viewModelShowPaymentCard);


                    if (viewModelShowPaymentCard != null) {
                        // read viewModel.showPaymentCard.get()
                        viewModelShowPaymentCardGet = viewModelShowPaymentCard.get();
                    }
                if((dirtyFlags & 0x64L) != 0) {
                    if(viewModelShowPaymentCardGet) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                    // read viewModel.showPaymentCard.get() ? View.VISIBLE : View.GONE
                    viewModelShowPaymentCardViewGONEViewVISIBLE = ((viewModelShowPaymentCardGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x68L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showMobilePay
                        viewModelShowMobilePay = viewModel.getShowMobilePay();
                    }
                    updateRegistration(3, viewModelShowMobilePay);


                    if (viewModelShowMobilePay != null) {
                        // read viewModel.showMobilePay.get()
                        viewModelShowMobilePayGet = viewModelShowMobilePay.get();
                    }
                if((dirtyFlags & 0x68L) != 0) {
                    if(viewModelShowMobilePayGet) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                    // read viewModel.showMobilePay.get() ? View.VISIBLE : View.GONE
                    viewModelShowMobilePayViewGONEViewVISIBLE = ((viewModelShowMobilePayGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x70L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showAgreementCards
                        viewModelShowAgreementCards = viewModel.getShowAgreementCards();
                    }
                    updateRegistration(4, viewModelShowAgreementCards);


                    if (viewModelShowAgreementCards != null) {
                        // read viewModel.showAgreementCards.get()
                        viewModelShowAgreementCardsGet = viewModelShowAgreementCards.get();
                    }
                if((dirtyFlags & 0x70L) != 0) {
                    if(viewModelShowAgreementCardsGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                    // read viewModel.showAgreementCards.get() ? View.VISIBLE : View.GONE
                    viewModelShowAgreementCardsViewGONEViewVISIBLE = ((viewModelShowAgreementCardsGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }


        // The showAgreementCards flag drives the first include, at index 2.
        if ((dirtyFlags & 0x70L) != 0) {

            this.mboundView02.getRoot().setVisibility(viewModelShowAgreementCardsViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // The view model reaches all six includes only when it is replaced or on a full
            // refresh; the include at index 4 takes it through setPaymentViewModel.
            this.mboundView02.setViewModel(viewModel);
            this.mboundView03.setViewModel(viewModel);
            this.mboundView04.setPaymentViewModel(viewModel);
            this.mboundView05.setViewModel(viewModel);
            this.mboundView06.setViewModel(viewModel);
            this.mboundView07.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // The showDigitalCards flag drives the include at index 4; the include at index 3 has
            // no visibility binding and stays as laid out.
            this.mboundView04.getRoot().setVisibility(viewModelShowDigitalCardsViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // The showPaymentCard flag drives the include at index 5.
            this.mboundView05.getRoot().setVisibility(viewModelShowPaymentCardViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // The showMobilePay flag drives the include at index 6.
            this.mboundView06.getRoot().setVisibility(viewModelShowMobilePayViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // The showGiftCards flag drives the include at index 7.
            this.mboundView07.getRoot().setVisibility(viewModelShowGiftCardsViewGONEViewVISIBLE);
        }
        // The includes run after the view models and visibilities above have been set, so they
        // bind against the new values in the same pass.
        executeBindingsOn(mboundView02);
        executeBindingsOn(mboundView03);
        executeBindingsOn(mboundView04);
        executeBindingsOn(mboundView05);
        executeBindingsOn(mboundView06);
        executeBindingsOn(mboundView07);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showDigitalCards
        flag 1 (0x2L): viewModel.showGiftCards
        flag 2 (0x4L): viewModel.showPaymentCard
        flag 3 (0x8L): viewModel.showMobilePay
        flag 4 (0x10L): viewModel.showAgreementCards
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): viewModel.showGiftCards.get() ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.showGiftCards.get() ? View.VISIBLE : View.GONE
        flag 9 (0x200L): viewModel.showAgreementCards.get() ? View.VISIBLE : View.GONE
        flag 10 (0x400L): viewModel.showAgreementCards.get() ? View.VISIBLE : View.GONE
        flag 11 (0x800L): viewModel.showDigitalCards.get() ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): viewModel.showDigitalCards.get() ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): viewModel.showPaymentCard.get() ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): viewModel.showPaymentCard.get() ? View.VISIBLE : View.GONE
        flag 15 (0x8000L): viewModel.showMobilePay.get() ? View.VISIBLE : View.GONE
        flag 16 (0x10000L): viewModel.showMobilePay.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
