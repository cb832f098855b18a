/*
 * Fills a pump receipt card from an ItemPumpReceiptViewModel: currency code, date, purchase
 * quantity, purchase information, station address and an optional note. It also makes a tap on the
 * card call onReceiptClicked on that item. The item arrives through setVariable with variable id
 * 3, which sets a dirty bit and requests a rebind; executeBindings then reads every value from the
 * item in one pass. Nothing is observed, so the screen changes only when a new item is set or the
 * binding is invalidated.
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
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.adapters.ViewBindingAdapters2;

import dk.ok.android.findtank.business.R;

import shape.dk.okbil.pages.user.receipts.ItemPumpReceiptViewModel;

public class PumpReceiptItemBinding extends PumpReceiptItemBindingBase {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // sideImage has no binding expression, so it is found by id and placed in slot 7, which
        // the constructor passes first to the base class.
        sViewsWithIds.put(R.id.sideImage, 7);
    }
    // views
    @NonNull
    public final CardView mboundView0;
    // variables
    public ReceiptClickListener mReceiptReceiptItemViewModelOnReceiptClickedAndroidViewViewOnClickListener;

    public PumpReceiptItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private PumpReceiptItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 matches onFieldChange always returning false. Slot 0 is the card
        // root, and slots 1 to 6 are the text views handed to the base class.
        super(bindingComponent, root, 0
            , (ImageView) bindings[7]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.currencyCodeView.setTag(null);
        this.dateView.setTag(null);
        this.purchaseQuantityView.setTag(null);
        this.purchaseInformationView.setTag(null);
        this.purchaseQuantityView1.setTag(null);
        this.purchaseQuantityView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // The raw id 3 is matched here and echoed to notifyPropertyChanged. Any other id leaves
        // the binding unchanged and returns false.
        if (3 == variableId) {
            this.mReceiptItem = (ItemPumpReceiptViewModel) variable;
            synchronized(this) {
                // Bit 0x1 together with invalidateAll's 0x2 forms the 0x3 mask, and either bit
                // rebinds every view.
                mDirtyFlags |= 0x1L;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String receiptItemCurrencyCode = null;
        String receiptItemGetDate = null;
        String receiptItemPurchaseQuantity = null;
        ItemPumpReceiptViewModel receiptItem = mReceiptItem;
        String receiptItemStationAddress = null;
        boolean receiptItemNoteIsNotNull = false;
        ReceiptClickListener receiptReceiptItemViewModelOnReceiptClickedAndroidViewViewOnClickListener = null;
        String receiptItemPurchaseInformation = null;
        String receiptItemNote = null;

        // With a null item, all strings stay null and the listener stays null, so the card loses
        // its click listener and the note view is hidden.
        if ((dirtyFlags & 0x3L) != 0) {
                    if ((receiptItem) != (null)) {
                            // One listener object is kept across passes and its value is pointed
                            // at the current item, so rebinding a reused card creates no new
                            // listener.
                            receiptReceiptItemViewModelOnReceiptClickedAndroidViewViewOnClickListener = mReceiptReceiptItemViewModelOnReceiptClickedAndroidViewViewOnClickListener;
                            if ((mReceiptReceiptItemViewModelOnReceiptClickedAndroidViewViewOnClickListener) == (null)) {
                                receiptReceiptItemViewModelOnReceiptClickedAndroidViewViewOnClickListener = new ReceiptClickListener();
                                mReceiptReceiptItemViewModelOnReceiptClickedAndroidViewViewOnClickListener = receiptReceiptItemViewModelOnReceiptClickedAndroidViewViewOnClickListener;
                            }
                            receiptReceiptItemViewModelOnReceiptClickedAndroidViewViewOnClickListener.value = receiptItem;

                        receiptItemCurrencyCode = receiptItem.getCurrencyCode();
                        receiptItemGetDate = receiptItem.getDate();
                        receiptItemPurchaseQuantity = receiptItem.getPurchaseQuantity();
                        receiptItemStationAddress = receiptItem.getStationAddress();
                        receiptItemNote = receiptItem.getNote();
                        receiptItemPurchaseInformation = receiptItem.getPurchaseInformation();
                    }

                    // read (receiptItem.getNote) != (null)
                    receiptItemNoteIsNotNull = (receiptItemNote) != (null);
        }
        if ((dirtyFlags & 0x3L) != 0) {
                this.mboundView0.setOnClickListener(receiptReceiptItemViewModelOnReceiptClickedAndroidViewViewOnClickListener);
                TextViewBindingAdapter.setText(this.currencyCodeView, receiptItemCurrencyCode);
                TextViewBindingAdapter.setText(this.dateView, receiptItemGetDate);
                TextViewBindingAdapter.setText(this.purchaseQuantityView, receiptItemPurchaseQuantity);
                TextViewBindingAdapter.setText(this.purchaseInformationView, receiptItemPurchaseInformation);
                TextViewBindingAdapter.setText(this.purchaseQuantityView1, receiptItemNote);
                ViewBindingAdapters2.setVisible(this.purchaseQuantityView1, receiptItemNoteIsNotNull);
                TextViewBindingAdapter.setText(this.purchaseQuantityView2, receiptItemStationAddress);
        }
    }
    /**
     * value is assigned in executeBindings before the listener is attached to the card, so a tap
     * reaches the item bound last.
     */
    public static class ReceiptClickListener implements View.OnClickListener{
        public ItemPumpReceiptViewModel value;
        @Override
        public void onClick(View view) {
            // Passes the tapped view on to the item.
            this.value.onReceiptClicked(view); 
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): receiptItem
        flag 1 (0x2L): null
    flag mapping end*/
}
