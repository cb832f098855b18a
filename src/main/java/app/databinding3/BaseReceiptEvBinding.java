/*
 * Keeps references to the views of an EV receipt entry, one image view and five text views, with
 * the EV receipt item view model as its bound variable. The constructor gives the binding
 * component, root and local field count to ViewDataBinding before storing each view once in a
 * final field. After construction, subclasses can rely on every field being assigned.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.receipts.ItemEvReceiptViewModel;

/**
 * Base of ReceiptEvBinding: the views of its layout that the binding hands on, and the variables
 * that it binds.
 */
public abstract class BaseReceiptEvBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView0;
    @NonNull
    public final TextView myfuelcardsDetailsCashierText;
    @NonNull
    public final TextView myfuelcardsDetailsDateText;
    @NonNull
    public final TextView myfuelcardsDetailsDetailsAddressText;
    @NonNull
    public final TextView myfuelcardsDetailsNeuaddress;
    @NonNull
    public final TextView myfuelcardsDetailsValueText;
    /**
     * The bound variable's field is named mItemEvReceiptViewModel rather than mViewModel, and
     * subclass code must refer to it by that name; it is null until assigned.
     */
    @Bindable
    public ItemEvReceiptViewModel mItemEvReceiptViewModel;

    /**
     * The five TextView parameters share one type; their order must follow the field order, or a
     * field will point at the wrong text view without any compile error.
     */
    public BaseReceiptEvBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView0, TextView myfuelcardsDetailsCashierText, TextView myfuelcardsDetailsDateText, TextView myfuelcardsDetailsDetailsAddressText, TextView myfuelcardsDetailsNeuaddress, TextView myfuelcardsDetailsValueText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView0 = imageView0;
        this.myfuelcardsDetailsCashierText = myfuelcardsDetailsCashierText;
        this.myfuelcardsDetailsDateText = myfuelcardsDetailsDateText;
        this.myfuelcardsDetailsDetailsAddressText = myfuelcardsDetailsDetailsAddressText;
        this.myfuelcardsDetailsNeuaddress = myfuelcardsDetailsNeuaddress;
        this.myfuelcardsDetailsValueText = myfuelcardsDetailsValueText;
    }
}
