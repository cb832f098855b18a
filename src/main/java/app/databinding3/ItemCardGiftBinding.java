/*
 * Binds one gift card item view to an ItemCardGiftViewModel. Four observable strings fill the
 * name, number, usages-left and expiration texts, two observable ints colour the usages-left and
 * expiration texts, and a click on the card is forwarded to the view model. setVariable and the
 * six per-field handlers only set bits in mDirtyFlags and ask for a rebind. executeBindings then
 * reads and clears the bits and re-reads only the observables whose own bit, the view-model bit or
 * the rebind-all bit is set. It re-registers listeners on those observables and writes only the
 * affected views. Every read and write of mDirtyFlags outside its initializer is synchronized on
 * this.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

import shape.dk.okbil.pages.user.payment.ItemCardGiftViewModel;

public class ItemCardGiftBinding extends AbstractCardGiftItemBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.test_image, 5);
    }

    /**
     * Created on the first bind that has a view model and reused afterwards; later binds only
     * repoint its value.
     */
    public CardClickListener clickListener;
    @NonNull
    public final CardView card;
    @NonNull
    public final TextView giftcardNameView;
    @NonNull
    public final TextView cardNumberView;
    @NonNull
    public final TextView numberOfUsagesLeftView;
    @NonNull
    public final TextView expirationDateView;

    public ItemCardGiftBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots are collected; the view at index 5 is handed to the superclass constructor
        // rather than stored here.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ItemCardGiftBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the local field count, one observable slot for each field id 0 to 5 handled in
        // onFieldChange.
        super(bindingComponent, root, 6, (ImageView) bindings[5]);
        this.card = (CardView) bindings[0];
        this.card.setTag(null);
        this.giftcardNameView = (TextView) bindings[1];
        this.giftcardNameView.setTag(null);
        this.cardNumberView = (TextView) bindings[2];
        this.cardNumberView.setTag(null);
        this.numberOfUsagesLeftView = (TextView) bindings[3];
        this.numberOfUsagesLeftView.setTag(null);
        this.expirationDateView = (TextView) bindings[4];
        this.expirationDateView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 7 alone means rebind all; every mask in executeBindings (0xc0 through 0xe0)
            // contains it, so every view is refreshed.
            mDirtyFlags = 0x80L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 3 is the view model, and other ids return false; bit 6 is in every
        // executeBindings mask, so replacing the view model re-reads all six observables and the
        // click target.
        if (3 == variableId) {
            this.mItemCardGiftViewModel = (ItemCardGiftViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 expiration date, 1 name, 2 card
        // number, 3 usages left, 4 and 5 the two text colours; unknown slots return false and
        // cause no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeItemCardGiftViewModelExpirationDate((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeItemCardGiftViewModelGiftcardName((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeItemCardGiftViewModelCardNumber((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeItemCardGiftViewModelNumberOfUsagesLeft((ObservableField<String>) object, fieldId);
            case 4:
                return onChangeItemCardGiftViewModelExpirationDateTextColor((ObservableInt) object, fieldId);
            case 5:
                return onChangeItemCardGiftViewModelNumberOfUsagesLeftTextColor((ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItemCardGiftViewModelExpirationDate(ObservableField<String> field, int fieldId) {
        // Only whole-value notifications (BR._all, as sent by ObservableField.set) mark bit 0;
        // returning true makes the base class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemCardGiftViewModelGiftcardName(ObservableField<String> field, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemCardGiftViewModelCardNumber(ObservableField<String> field, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemCardGiftViewModelNumberOfUsagesLeft(ObservableField<String> field, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * The colour handlers follow the same rule for ObservableInt, whose set also notifies with
     * BR._all.
     */
    private boolean onChangeItemCardGiftViewModelExpirationDateTextColor(ObservableInt field, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemCardGiftViewModelNumberOfUsagesLeftTextColor(ObservableInt field, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking the snapshot and zeroing it under the lock lets changes posted during this
            // pass land in a clean mDirtyFlags and trigger another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String expirationDateGet = null;
        String giftcardNameGet = null;
        String cardNumberGet = null;
        String numberOfUsagesLeftGet = null;
        ItemCardGiftViewModel itemCardGiftViewModel = mItemCardGiftViewModel;
        CardClickListener onCardClickedListener = null;
        int expirationDateTextColorGet = 0; ObservableInt numberOfUsagesLeftTextColor = null; ObservableField<String> numberOfUsagesLeft = null; ObservableField<String> cardNumber = null; ObservableInt expirationDateTextColor = null; int numberOfUsagesLeftTextColorGet = 0; ObservableField<String> expirationDate = null; ObservableField<String> giftcardName = null;

        // 0xff covers all eight bits, so with none set nothing is read.
        if ((dirtyFlags & 0xffL) != 0) {


            // Each block runs when its own field bit, the view-model bit 0x40 or the rebind-all
            // bit 0x80 is set; e.g. when only the name changed, dirtyFlags is 0x2, only the 0xc2
            // block runs and only giftcardNameView gets new text.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (itemCardGiftViewModel != null) {
                        // read itemCardGiftViewModel.expirationDate
                        expirationDate = itemCardGiftViewModel.getExpirationDate();
                    }
                    // Registering even a null observable matters, because it drops the listener on
                    // the previous view model's field so that field no longer triggers rebinds.
                    updateRegistration(0, expirationDate);


                    if (expirationDate != null) {
                        // read itemCardGiftViewModel.expirationDate.get()
                        expirationDateGet = expirationDate.get();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (itemCardGiftViewModel != null) {
                        // read itemCardGiftViewModel.giftcardName
                        giftcardName = itemCardGiftViewModel.getGiftcardName();
                    }
                    updateRegistration(1, giftcardName);


                    if (giftcardName != null) {
                        // read itemCardGiftViewModel.giftcardName.get()
                        giftcardNameGet = giftcardName.get();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (itemCardGiftViewModel != null) {
                        // read itemCardGiftViewModel.cardNumber
                        cardNumber = itemCardGiftViewModel.getCardNumber();
                    }
                    updateRegistration(2, cardNumber);


                    if (cardNumber != null) {
                        // read itemCardGiftViewModel.cardNumber.get()
                        cardNumberGet = cardNumber.get();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (itemCardGiftViewModel != null) {
                        // read itemCardGiftViewModel.numberOfUsagesLeft
                        numberOfUsagesLeft = itemCardGiftViewModel.getNumberOfUsagesLeft();
                    }
                    updateRegistration(3, numberOfUsagesLeft);


                    if (numberOfUsagesLeft != null) {
                        // read itemCardGiftViewModel.numberOfUsagesLeft.get()
                        numberOfUsagesLeftGet = numberOfUsagesLeft.get();
                    }
            }
            // With a null view model the listener stays null, and the card's click listener is
            // cleared below.
            if ((dirtyFlags & 0xc0L) != 0 && itemCardGiftViewModel != null) {
                        // read itemCardGiftViewModel::onCardClicked
                        onCardClickedListener = clickListener;
                        if (onCardClickedListener == null) {
                            onCardClickedListener = new CardClickListener();
                            clickListener = onCardClickedListener;
                        }
                        // Repointing the shared listener sends clicks to whichever view model was
                        // bound last.
                        onCardClickedListener.value = itemCardGiftViewModel;
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (itemCardGiftViewModel != null) {
                        // read itemCardGiftViewModel.expirationDateTextColor
                        expirationDateTextColor = itemCardGiftViewModel.getExpirationDateTextColor();
                    }
                    updateRegistration(4, expirationDateTextColor);


                    // If the colour observable is missing, the colour stays 0, which Android
                    // treats as fully transparent.
                    if (expirationDateTextColor != null) {
                        // read itemCardGiftViewModel.expirationDateTextColor.get()
                        expirationDateTextColorGet = expirationDateTextColor.get();
                    }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (itemCardGiftViewModel != null) {
                        // read itemCardGiftViewModel.numberOfUsagesLeftTextColor
                        numberOfUsagesLeftTextColor = itemCardGiftViewModel.getNumberOfUsagesLeftTextColor();
                    }
                    updateRegistration(5, numberOfUsagesLeftTextColor);


                    if (numberOfUsagesLeftTextColor != null) {
                        // read itemCardGiftViewModel.numberOfUsagesLeftTextColor.get()
                        numberOfUsagesLeftTextColorGet = numberOfUsagesLeftTextColor.get();
                    }
            }
        }
        // Views are written only under the bits that changed, so an unrelated field update leaves
        // the click listener and the other texts untouched.
        if ((dirtyFlags & 0xc0L) != 0) {
            this.card.setOnClickListener(onCardClickedListener);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            TextViewBindingAdapter.setText(this.giftcardNameView, giftcardNameGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.cardNumberView, cardNumberGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            TextViewBindingAdapter.setText(this.numberOfUsagesLeftView, numberOfUsagesLeftGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            this.numberOfUsagesLeftView.setTextColor(numberOfUsagesLeftTextColorGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.expirationDateView, expirationDateGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            this.expirationDateView.setTextColor(expirationDateTextColorGet);
        }
    }

    /**
     * Forwards a card click to the view model in value; executeBindings sets value before
     * attaching this listener and clears the listener when there is no view model.
     */
    public static class CardClickListener implements View.OnClickListener{
        public ItemCardGiftViewModel value;
        @Override
        public void onClick(View view) {
            this.value.onCardClicked(view);
        }
    }

    // bits 0-5: the observed fields of itemCardGiftViewModel, bit 6: itemCardGiftViewModel, bit 7: rebind all
    public long mDirtyFlags = 0xffffffffffffffffL;
}
