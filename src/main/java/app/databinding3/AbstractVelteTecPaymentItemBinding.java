/*
 * Abstract binding base for a wash payment item. It keeps the card and title views as final fields
 * and a bindable item that a subclass assigns.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.station.popover.wash.VelteTecPaymentItem;

public abstract class AbstractVelteTecPaymentItemBinding extends ViewDataBinding {

    @Bindable
    public VelteTecPaymentItem mVelteTecPaymentItem;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final TextView titleText;

    /**
     * Keeps the card and title views for direct access. mVelteTecPaymentItem stays null until a
     * subclass assigns it.
     */
    public AbstractVelteTecPaymentItemBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardView, TextView titleText) {
        // The super call ties the binding to the root view before the final view fields are
        // assigned; Java requires it to come first.
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.titleText = titleText;
    }

}
