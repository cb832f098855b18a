/*
 * Abstract binding base for a receipt list item. It stores the title, subtitle, amount and date
 * text views as final fields next to a bindable item view model, which a subclass fills.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.receipts.ItemOtherReceiptViewModel;

public abstract class AbstractOtherReceiptItemBinding extends ViewDataBinding {

    @Bindable
    public ItemOtherReceiptViewModel mItemOtherReceiptViewModel;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final TextView dateText;

    /**
     * All four text views are stored in the order they are passed; the view model is not set here
     * and starts as null.
     */
    public AbstractOtherReceiptItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, TextView subtitleText, TextView amountText, TextView dateText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.amountText = amountText;
        this.dateText = dateText;
    }

}
