/*
 * Binds an EV charging receipt card to an ItemEvReceiptViewModel: five text views receive the
 * model's currency code, date, purchase information, note and station address, and the note view
 * is shown only when a note exists. A side image is found by resource id and handed to the
 * superclass without being bound. setVariable stores the model and sets dirty bit 0x1,
 * invalidateAll sets 0x2, and executeBindings consumes both under the instance lock. Card taps go
 * through a ReceiptClickListener that is created once and repointed at the current model on each
 * pass.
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
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.adapters.ViewBindingAdapters2;

import dk.ok.android.findtank.business.R;

import shape.dk.okbil.pages.user.receipts.ItemEvReceiptViewModel;

public class ReceiptEvBinding extends BaseReceiptEvBinding {
    /**
     * Finds the side image by resource id and puts it in slot 6; slots 0 to 5 come from the views'
     * binding tags.
     */
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.sideImage, 6);
    }

    /**
     * Created on the first pass that has a non-null view model and reused afterwards; only its
     * value field changes.
     */
    public ReceiptClickListener mItemEvReceiptViewModelOnReceiptClickedJava;

    @NonNull
    public final CardView myfuelcardsCardview;
    /**
     * Bit 0x1 means a new view model and bit 0x2 a full invalidation; the constructor's
     * invalidateAll replaces the starting -1 with 2.
     */
    public long dirtyFlags = -1L;

    public ReceiptEvBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 is the card, 1 to 5 are the text views, and 6 is the side image from
        // viewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdMap));
    }

    // the views are mapped before the superclass constructor runs
    private ReceiptEvBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[6], (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[3], (TextView) bindings[5], (TextView) bindings[4]);
        this.myfuelcardsCardview = (CardView) bindings[0];
        this.myfuelcardsCardview.setTag(null);
        this.myfuelcardsDetailsCashierText.setTag(null);
        this.myfuelcardsDetailsDateText.setTag(null);
        this.myfuelcardsDetailsDetailsAddressText.setTag(null);
        this.myfuelcardsDetailsNeuaddress.setTag(null);
        this.myfuelcardsDetailsValueText.setTag(null);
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
            this.mItemEvReceiptViewModel = (ItemEvReceiptViewModel) variable;
            synchronized(this) {
                // ORs instead of replacing, so a pending 0x2 from invalidateAll is kept.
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
            dirtyFlags = this.dirtyFlags;
            // Clearing under the lock means a setVariable during the pass sets 0x1 again and
            // schedules another rebind.
            this.dirtyFlags = 0;
        }
        String itemEvReceiptViewModelDateJava = null;
        String itemEvReceiptViewModelNoteJava = null;
        ReceiptEvBinding.ReceiptClickListener itemEvReceiptViewModelOnReceiptClickedJavaOsAndroidViewViewAndroidViewViewClickYes = null;
        String itemEvReceiptViewModelStationAddressJava = null;
        // Read once so every getter in this pass is called on the same model.
        ItemEvReceiptViewModel itemEvReceiptViewModel = mItemEvReceiptViewModel;
        String itemEvReceiptViewModelPurchaseInformationJava = null;
        String itemEvReceiptViewModelCurrencyCodeJava = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxItemEvReceiptViewModelNoteNull = false;

        if (((dirtyFlags & 0x7) != 0)) {


            if ((dirtyFlags & 0x3) != 0) {

                    // With a null model all strings and the listener stay null, so the texts are
                    // cleared, the card loses its click handler and the note counts as absent.
                    if (itemEvReceiptViewModel != null) {
                        // read itemEvReceiptViewModel::onReceiptClicked
                        itemEvReceiptViewModelOnReceiptClickedJavaOsAndroidViewViewAndroidViewViewClickYes = mItemEvReceiptViewModelOnReceiptClickedJava;
                        if (itemEvReceiptViewModelOnReceiptClickedJavaOsAndroidViewViewAndroidViewViewClickYes == null) {
                            itemEvReceiptViewModelOnReceiptClickedJavaOsAndroidViewViewAndroidViewViewClickYes = new ReceiptEvBinding.ReceiptClickListener();
                            mItemEvReceiptViewModelOnReceiptClickedJava = itemEvReceiptViewModelOnReceiptClickedJavaOsAndroidViewViewAndroidViewViewClickYes;
                        }
                        // Repointed before the listener is attached below, so a tap reaches the
                        // model from the latest pass.
                        itemEvReceiptViewModelOnReceiptClickedJavaOsAndroidViewViewAndroidViewViewClickYes.value = itemEvReceiptViewModel;
                        // read ItemEvReceiptViewModel.date
                        itemEvReceiptViewModelDateJava = itemEvReceiptViewModel.getDate();
                        // read ItemEvReceiptViewModel.stationAddress
                        itemEvReceiptViewModelStationAddressJava = itemEvReceiptViewModel.getStationAddress();
                        // read ItemEvReceiptViewModel.note
                        itemEvReceiptViewModelNoteJava = itemEvReceiptViewModel.getNote();
                        // read ItemEvReceiptViewModel.currencyCode
                        itemEvReceiptViewModelCurrencyCodeJava = itemEvReceiptViewModel.getCurrencyCode();
                        // read ItemEvReceiptViewModel.purchaseInformation
                        itemEvReceiptViewModelPurchaseInformationJava = itemEvReceiptViewModel.getPurchaseInformation();
                    }


                    // read ItemEvReceiptViewModel.note != null
                    androidxDatabindingViewDataBindingSafeUnboxItemEvReceiptViewModelNoteNull = (itemEvReceiptViewModelNoteJava) != (null);
            }
        }
        if ((dirtyFlags & 0x3) != 0) {

            // A null listener here removes any click handler from the card.
            this.myfuelcardsCardview.setOnClickListener(itemEvReceiptViewModelOnReceiptClickedJavaOsAndroidViewViewAndroidViewViewClickYes);
            TextViewBindingAdapter.setText(this.myfuelcardsDetailsCashierText, itemEvReceiptViewModelCurrencyCodeJava);
            TextViewBindingAdapter.setText(this.myfuelcardsDetailsDateText, itemEvReceiptViewModelDateJava);
            TextViewBindingAdapter.setText(this.myfuelcardsDetailsDetailsAddressText, itemEvReceiptViewModelPurchaseInformationJava);
            // The note view gets the note text and, on the next line, a visibility flag computed
            // from that same string.
            TextViewBindingAdapter.setText(this.myfuelcardsDetailsNeuaddress, itemEvReceiptViewModelNoteJava);
            // The flag is computed outside the model null check. Example: a null note or a null
            // model gives false, and any non-null note gives true, even an empty one.
            ViewBindingAdapters2.setVisible(this.myfuelcardsDetailsNeuaddress, androidxDatabindingViewDataBindingSafeUnboxItemEvReceiptViewModelNoteNull);
            TextViewBindingAdapter.setText(this.myfuelcardsDetailsValueText, itemEvReceiptViewModelStationAddressJava);
        }
    }
    // Listener Stub Implementations
    public static class ReceiptClickListener implements android.view.View.OnClickListener{
        public ItemEvReceiptViewModel value;
        @Override
        public void onClick(android.view.View view) {
            // value is set before this listener is attached, so it is non-null whenever the card
            // holds this listener.
            value.onReceiptClicked(view);
        }
    }
}
