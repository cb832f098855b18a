/*
 * Keeps references to the views of a parking receipt list item: a ConstraintLayout group, two
 * image views, and text views for currency, date, purchase, note and station. Its bound variable
 * is an item parking receipt view model, held in a field named mReceipt. The constructor forwards
 * the binding component, root and local field count to ViewDataBinding, then stores each view once
 * in a final field.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of ParkingReceiptBinding: the views of its layout that the binding hands on, and the variables
 * that it binds.
 */
public abstract class ParkingReceiptLayoutBinding extends ViewDataBinding {
    /**
     * A Group, so one visibility change applies to all the views it references.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group receiptGroup;
    @NonNull
    public final android.widget.ImageView imageView1;
    @NonNull
    public final android.widget.ImageView imageView2;
    @NonNull
    public final android.widget.TextView currencyText;
    @NonNull
    public final android.widget.TextView dateText;
    @NonNull
    public final android.widget.TextView purchaseText;
    @NonNull
    public final android.widget.TextView noteText;
    @NonNull
    public final android.widget.TextView stationText;
    /**
     * The bound variable is held under the name mReceipt, and subclass code must use that name; it
     * is null until assigned.
     */
    @Bindable
    public shape.dk.okbil.pages.user.receipts.ItemParkingReceiptViewModel mReceipt;

    /**
     * Two ImageViews and then five TextViews arrive in runs of one type, so their order must match
     * the declared fields.
     */
    public ParkingReceiptLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.Group receiptGroup, android.widget.ImageView imageView1, android.widget.ImageView imageView2, android.widget.TextView currencyText, android.widget.TextView dateText, android.widget.TextView purchaseText, android.widget.TextView noteText, android.widget.TextView stationText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.receiptGroup = receiptGroup;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.currencyText = currencyText;
        this.dateText = dateText;
        this.purchaseText = purchaseText;
        this.noteText = noteText;
        this.stationText = stationText;
    }
}
