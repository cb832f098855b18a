/*
 * Keeps references to the views of a wash receipt item: an image view and text views for currency
 * code, date, purchase information, note and station address. The wash receipt view model is its
 * bound variable. The constructor passes the binding component, root and local field count to
 * ViewDataBinding first, then stores each view once.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.receipts.ItemWashReceiptViewModel;

/**
 * Base of ItemWashReceiptBinding: the views of its layout that the binding hands on, and the variables
 * that it binds.
 */
public abstract class ItemWashReceiptBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView imageView0;
    @NonNull
    public final TextView currencyCodeView;
    @NonNull
    public final TextView dateView;
    @NonNull
    public final TextView purchaseInformationView;
    @NonNull
    public final TextView noteView;
    @NonNull
    public final TextView stationAddressView;
    @Bindable
    public ItemWashReceiptViewModel mViewModel;

    /**
     * Five TextView parameters follow one another, so their order must match the declared fields;
     * a swap compiles but misplaces the texts.
     */
    public ItemWashReceiptBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView0, TextView currencyCodeView, TextView dateView, TextView purchaseInformationView, TextView noteView, TextView stationAddressView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView0 = imageView0;
        this.currencyCodeView = currencyCodeView;
        this.dateView = dateView;
        this.purchaseInformationView = purchaseInformationView;
        this.noteView = noteView;
        this.stationAddressView = stationAddressView;
    }
}
