/*
 * Binds one receipt list item, a card with four text views, to an ItemOtherReceiptViewModel.
 * setVariable stores the view model and sets dirty bit 0x1, and invalidateAll sets 0x2. Either bit
 * makes executeBindings read the model's date, station address, purchase information and currency
 * code and push them into the views. Card clicks go through one cached OtherReceiptClickListener
 * whose value field is repointed at the current view model on each pass, so the same listener
 * object is reused across rebinds.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import shape.dk.okbil.pages.user.receipts.ItemOtherReceiptViewModel;

public class OtherReceiptBinding extends AbstractOtherReceiptItemBinding {
    /**
     * Created on the first pass that has a non-null view model and kept for later passes; only its
     * value field changes after that.
     */
    public OtherReceiptClickListener mItemOtherReceiptViewModelOnReceiptClickedJava;

    @NonNull
    public final CardView myfuelcardsFooterCardView;
    /**
     * Bit 0x1 means a new view model and bit 0x2 a full invalidation; the constructor's
     * invalidateAll replaces the starting -1 with 2.
     */
    public long dirtyFlags = -1L;

    public OtherReceiptBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No view-id map is given, so all 5 slots are filled from the views' binding tags; slot 0
        // is the card.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }

    // the views are mapped before the superclass constructor runs
    private OtherReceiptBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[3], (TextView) bindings[4]);
        this.myfuelcardsFooterCardView = (CardView) bindings[0];
        this.myfuelcardsFooterCardView.setTag(null);
        this.amountText.setTag(null);
        this.dateText.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            // A non-null value of any other type throws ClassCastException here.
            this.mItemOtherReceiptViewModel = (ItemOtherReceiptViewModel) variable;
            synchronized(this) {
                // ORs instead of replacing, so a pending 0x2 from invalidateAll survives until the
                // next pass.
                dirtyFlags |= 1;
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
            // Snapshot and clear under the lock; a setVariable during the pass sets 0x1 again and
            // requests another rebind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String itemOtherReceiptViewModelCurrencyCodeJava = null;
        String itemOtherReceiptViewModelPurchaseInformationJava = null;
        String itemOtherReceiptViewModelDateJava = null;
        OtherReceiptBinding.OtherReceiptClickListener itemOtherReceiptViewModelOnReceiptClickedJavaOsAndroidViewViewAndroidViewViewClickYes = null;
        String itemOtherReceiptViewModelStationAddressJava = null;
        // Read once so the whole pass uses the same view model even if the field is replaced
        // meanwhile.
        ItemOtherReceiptViewModel itemOtherReceiptViewModel = mItemOtherReceiptViewModel;

        // Only bits 0x1 and 0x2 are ever set in this class, so both this check and the inner 0x3
        // check pass on any pending change.
        if (((dirtyFlags & 0x7) != 0)) {


            if ((dirtyFlags & 0x3) != 0) {

                    // With a null view model every local stays null, so the block below clears all
                    // four texts and removes the card's click listener.
                    if (itemOtherReceiptViewModel != null) {
                        // read itemOtherReceiptViewModel::onReceiptClicked
                        itemOtherReceiptViewModelOnReceiptClickedJavaOsAndroidViewViewAndroidViewViewClickYes = mItemOtherReceiptViewModelOnReceiptClickedJava;
                        if (itemOtherReceiptViewModelOnReceiptClickedJavaOsAndroidViewViewAndroidViewViewClickYes == null) {
                            itemOtherReceiptViewModelOnReceiptClickedJavaOsAndroidViewViewAndroidViewViewClickYes = new OtherReceiptBinding.OtherReceiptClickListener();
                            mItemOtherReceiptViewModelOnReceiptClickedJava = itemOtherReceiptViewModelOnReceiptClickedJavaOsAndroidViewViewAndroidViewViewClickYes;
                        }
                        // Repointed before the listener is attached below, so a tap reaches the
                        // model bound in the latest pass.
                        itemOtherReceiptViewModelOnReceiptClickedJavaOsAndroidViewViewAndroidViewViewClickYes.value = itemOtherReceiptViewModel;
                        // read ItemOtherReceiptViewModel.currencyCode
                        itemOtherReceiptViewModelCurrencyCodeJava = itemOtherReceiptViewModel.getCurrencyCode();
                        // read ItemOtherReceiptViewModel.purchaseInformation
                        itemOtherReceiptViewModelPurchaseInformationJava = itemOtherReceiptViewModel.getPurchaseInformation();
                        // read ItemOtherReceiptViewModel.date
                        itemOtherReceiptViewModelDateJava = itemOtherReceiptViewModel.getDate();
                        // read ItemOtherReceiptViewModel.stationAddress
                        itemOtherReceiptViewModelStationAddressJava = itemOtherReceiptViewModel.getStationAddress();
                    }
            }
        }
        if ((dirtyFlags & 0x3) != 0) {

            // A null listener here removes any click handler from the card.
            this.myfuelcardsFooterCardView.setOnClickListener(itemOtherReceiptViewModelOnReceiptClickedJavaOsAndroidViewViewAndroidViewViewClickYes);
            TextViewBindingAdapter.setText(this.amountText, itemOtherReceiptViewModelCurrencyCodeJava);
            TextViewBindingAdapter.setText(this.dateText, itemOtherReceiptViewModelDateJava);
            TextViewBindingAdapter.setText(this.subtitleText, itemOtherReceiptViewModelPurchaseInformationJava);
            TextViewBindingAdapter.setText(this.titleText, itemOtherReceiptViewModelStationAddressJava);
        }
    }
    // Listener Stub Implementations
    public static class OtherReceiptClickListener implements android.view.View.OnClickListener{
        public ItemOtherReceiptViewModel value;
        @Override
        public void onClick(android.view.View view) {
            // value is set in executeBindings before this listener is attached, so it is non-null
            // whenever the card holds this listener.
            value.onReceiptClicked(view);
        }
    }
}
