/*
 * Fills a parking receipt card from a receipt item model: date, station address, purchase text,
 * currency code and an optional note. Taps on the card are routed to the model's receipt-click
 * handler. Setting the model under variable id 3, or invalidating, sets dirty bits and requests a
 * rebind. executeBindings then takes a snapshot of the bits, reads every value from the model and
 * writes all views in one pass. The note decides visibility, and one click listener instance is
 * kept and pointed at the current model on each rebind.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ParkingReceiptBinding extends ParkingReceiptLayoutBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The side image and note icon have ids but no bindings of their own, so they only reach
        // the base binding through slots 7 and 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(dk.ok.android.findtank.business.R.id.sideImage, 7);
        sViewsWithIds.put(dk.ok.android.findtank.business.R.id.note_icon, 8);
    }
    // views
    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    // listeners
    public ReceiptClickListener mReceiptViewOnClickAndroidViewViewOnClickListener;
    public long dirtyFlags = -1;

    public ParkingReceiptBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots in total: 0 is the card, 1 to 6 are the bound texts and the group, and 7 and
        // 8 are the id-only images.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private ParkingReceiptBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.Group) bindings[6], (android.widget.ImageView) bindings[8], (android.widget.ImageView) bindings[7], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[4]
        );
        this.receiptGroup.setTag(null);
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.currencyText.setTag(null);
        this.dateText.setTag(null);
        this.purchaseText.setTag(null);
        this.noteText.setTag(null);
        this.stationText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-refresh bit and 0x1 the new-model bit; both fall under mask
                // 0x3 in executeBindings.
                dirtyFlags = 0x2L;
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
        if (3 == variableId) {
            this.mReceipt = (shape.dk.okbil.pages.user.receipts.ItemParkingReceiptViewModel) variable;
            synchronized(this) {
                dirtyFlags |= 0x1L;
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
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and cleared under the lock. A change that arrives while the views
            // are being written sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int viewModelNoteHasValueVISIBLEViewModelNoteHasValueGONE = 0;
        java.lang.String viewModelPurchaseInformation = null;
        java.lang.String viewModelStationAddress = null;
        boolean viewModelNoteHasValue = false;
        java.lang.String viewModelCurrencyCode = null;
        shape.dk.okbil.pages.user.receipts.ItemParkingReceiptViewModel receipt = this.mReceipt;
        java.lang.String viewModelNote = null;
        java.lang.String viewModelDate = null;
        ReceiptClickListener receiptViewOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {

                if (receipt != null) {
                    // read receipt::onReceiptClicked
                    receiptViewOnClickAndroidViewViewOnClickListener = mReceiptViewOnClickAndroidViewViewOnClickListener;
                    if (receiptViewOnClickAndroidViewViewOnClickListener == null) {
                        receiptViewOnClickAndroidViewViewOnClickListener = new ReceiptClickListener();
                        mReceiptViewOnClickAndroidViewViewOnClickListener = receiptViewOnClickAndroidViewViewOnClickListener;
                    }
                    receiptViewOnClickAndroidViewViewOnClickListener.value = this.mReceipt;
                    // read receipt.date
                    viewModelDate = receipt.getDate();
                    // read receipt.getStationAddress()
                    viewModelStationAddress = receipt.getStationAddress();
                    // read receipt.note
                    viewModelNote = receipt.getNote();
                    // read receipt.getCurrencyCode()
                    viewModelCurrencyCode = receipt.getCurrencyCode();
                    // read receipt.purchaseInformation
                    viewModelPurchaseInformation = receipt.getPurchaseInformation();
                }

                // read receipt.note != null
                viewModelNoteHasValue = viewModelNote != null;
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelNoteHasValue) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read receipt.note != null ? View.VISIBLE : View.GONE
                viewModelNoteHasValueVISIBLEViewModelNoteHasValueGONE = viewModelNoteHasValue ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Example: a note of "Paid" gives VISIBLE for both the group and the note text, while a
        // null note gives GONE. With a null receipt every text is cleared, the note views are
        // hidden and the card gets a null listener, so taps do nothing.
        if ((dirtyFlags & 0x3L) != 0) {
            this.receiptGroup.setVisibility(viewModelNoteHasValueVISIBLEViewModelNoteHasValueGONE);
            this.cardView.setOnClickListener(receiptViewOnClickAndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currencyText, viewModelCurrencyCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, viewModelDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.purchaseText, viewModelPurchaseInformation);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noteText, viewModelNote);
            this.noteText.setVisibility(viewModelNoteHasValueVISIBLEViewModelNoteHasValueGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stationText, viewModelStationAddress);
        }
    }
    // Listener Stub Implementations
    public static class ReceiptClickListener implements android.view.View.OnClickListener{
        public shape.dk.okbil.pages.user.receipts.ItemParkingReceiptViewModel value;
        @Override
        public void onClick(android.view.View view) {
            // The listener is attached to the card only when a receipt was present during binding,
            // so value holds that receipt whenever a tap arrives here.
            this.value.onReceiptClicked(view); 
        }
    }
}
