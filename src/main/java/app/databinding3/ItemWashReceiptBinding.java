/*
 * Fills a receipt card from an ItemWashReceiptViewModel: date, station address, purchase
 * information, currency code and an optional note, and makes the card clickable. Nothing is
 * observed, so the views refresh only after setVariable or invalidateAll marks a bit in dirtyFlags
 * and executeBindings runs. Every refresh rewrites all the views together. One
 * ReceiptClickListener is created lazily and reused, and its target is switched to the current
 * view model on each pass.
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

import shape.dk.okbil.pages.user.receipts.ItemWashReceiptViewModel;

/** Binds an {@link ItemWashReceiptViewModel} to the wash receipt list item layout. */
public class ItemWashReceiptBinding extends ItemWashReceiptBindingBase {

    /**
     * Views found by id rather than by binding tag; sideImage goes into slot 6 of the bindings
     * array.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.sideImage, 6);
    }

    /**
     * Bit 0 marks a new view model, bit 1 a full invalidate; the starting -1 is narrowed to bit 1
     * when the constructor calls invalidateAll.
     */
    public long dirtyFlags = -1L;

    @NonNull
    public final CardView cardView;

    public ItemWashReceiptBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Seven slots: 0 to 5 for tagged views, 6 for the id-only side image.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ItemWashReceiptBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root,
            final Object[] bindings) {
        // The 0 means this binding watches no observables, which is why onFieldChange always
        // returns false. The six views are passed in the order the base constructor takes them.
        super(bindingComponent, root, 0,
                (ImageView) bindings[6],
                (TextView) bindings[2],
                (TextView) bindings[1],
                (TextView) bindings[3],
                (TextView) bindings[5],
                (TextView) bindings[4]);

        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.currencyCodeView.setTag(null);
        this.dateView.setTag(null);
        this.purchaseInformationView.setTag(null);
        this.noteView.setTag(null);
        this.stationAddressView.setTag(null);
        this.setRootTag(root);

        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            final boolean isPending = dirtyFlags != 0;

            return isPending;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0b10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        // Only variable id 3 is accepted. The view model is not observed, so changes inside it
        // appear only after another setVariable or invalidateAll.
        if (3 == variableId) {
            this.mViewModel = (ItemWashReceiptViewModel) variable;
            synchronized (this) {
                dirtyFlags |= 0b00000001L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object observable, final int fieldId) {
        switch (localFieldId) {

            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        String viewModelDate = null;
        String viewModelStationAddress = null;
        ReceiptClickListener viewModelOnReceiptClickedAndroidViewViewOnClickListener = null;
        boolean viewModelNoteNotNull = false;
        ItemWashReceiptViewModel viewModel = this.mViewModel;
        String viewModelCurrencyCode = null;
        String viewModelNote = null;
        String viewModelPurchaseInformation = null;

        // Either bit causes every value to be re-read. With no view model all texts become null,
        // the note flag stays false, and a null click listener is set, which removes any earlier
        // listener from the card.
        if ((0b00000011 & dirtyFlags) != 0) {

            if (viewModel != null) {
                // read viewModel.date
                viewModelDate = viewModel.getDate();
                // read viewModel.stationAddress
                viewModelStationAddress = viewModel.getStationAddress();
                // read viewModel.note
                viewModelNote = viewModel.getNote();
                // read viewModel.currencyCode
                viewModelCurrencyCode = viewModel.getCurrencyCode();
                // read viewModel.purchaseInformation
                viewModelPurchaseInformation = viewModel.getPurchaseInformation();

                if (receiptClickListener == null) {
                    receiptClickListener = new ReceiptClickListener();
                }

                viewModelOnReceiptClickedAndroidViewViewOnClickListener = receiptClickListener;
                // This is the same object as viewModel above, so the shared listener now calls
                // onReceiptClicked on this model.
                viewModelOnReceiptClickedAndroidViewViewOnClickListener.value = this.mViewModel;
            }
            // An empty note still counts as present here, and only null passes false to
            // setVisible.
            if (viewModelNote != null) {
                // read viewModel.note != null
                viewModelNoteNotNull = true;
            }
        }

        if ((0b00000011 & dirtyFlags) != 0) {
            this.cardView.setOnClickListener(viewModelOnReceiptClickedAndroidViewViewOnClickListener);
            TextViewBindingAdapter.setText(this.currencyCodeView, viewModelCurrencyCode);
            TextViewBindingAdapter.setText(this.dateView, viewModelDate);
            TextViewBindingAdapter.setText(this.purchaseInformationView, viewModelPurchaseInformation);
            TextViewBindingAdapter.setText(this.noteView, viewModelNote);
            ViewBindingAdapters2.setVisible(this.noteView, viewModelNoteNotNull);
            TextViewBindingAdapter.setText(this.stationAddressView, viewModelStationAddress);
        }
    }

    /**
     * Forwards a card click to value, which executeBindings sets before it attaches the listener.
     */
    public static class ReceiptClickListener implements android.view.View.OnClickListener {

        public ItemWashReceiptViewModel value;

        @Override
        public void onClick(android.view.View view) {
            this.value.onReceiptClicked(view);
        }
    }

    /**
     * Created on the first pass that has a view model and kept for later passes; only its value
     * changes.
     */
    public ReceiptClickListener receiptClickListener;

}
