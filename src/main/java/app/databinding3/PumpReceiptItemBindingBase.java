/*
 * Keeps references to the views of a pump receipt item: an image view and text views for currency
 * code, date, purchase information and three quantity texts. Its bound variable is the pump
 * receipt item view model, held in a field named mReceiptItem. The constructor forwards the
 * binding component, root and local field count to ViewDataBinding, then assigns each view once.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.receipts.ItemPumpReceiptViewModel;

/**
 * Base of PumpReceiptItemBinding: the views of its layout that the binding hands on, and the variables
 * that it binds.
 */
public abstract class PumpReceiptItemBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView imageView0;
    @NonNull
    public final TextView currencyCodeView;
    @NonNull
    public final TextView dateView;
    @NonNull
    public final TextView purchaseQuantityView;
    @NonNull
    public final TextView purchaseInformationView;
    @NonNull
    public final TextView purchaseQuantityView1;
    @NonNull
    public final TextView purchaseQuantityView2;
    @Bindable
    public ItemPumpReceiptViewModel mReceiptItem;

    /**
     * Six TextView parameters follow the image view, and purchaseQuantityView is separated from
     * purchaseQuantityView1 and purchaseQuantityView2 by purchaseInformationView. Positions must
     * therefore follow the declared field order exactly.
     */
    public PumpReceiptItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView0, TextView currencyCodeView, TextView dateView, TextView purchaseQuantityView, TextView purchaseInformationView, TextView purchaseQuantityView1, TextView purchaseQuantityView2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView0 = imageView0;
        this.currencyCodeView = currencyCodeView;
        this.dateView = dateView;
        this.purchaseQuantityView = purchaseQuantityView;
        this.purchaseInformationView = purchaseInformationView;
        this.purchaseQuantityView1 = purchaseQuantityView1;
        this.purchaseQuantityView2 = purchaseQuantityView2;
    }
}
