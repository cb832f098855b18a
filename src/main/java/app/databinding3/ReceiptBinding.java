/*
 * Exposes a receipt row's image, card and title views together with a bindable ReceiptUIProtocol;
 * subclasses implement setReceipt to push the receipt into those views.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.receipts.ReceiptUIProtocol;

public abstract class ReceiptBinding extends ViewDataBinding {

    @Bindable
    public ReceiptUIProtocol mReceipt;
    @NonNull
    public final ImageView image;
    @NonNull
    public final CardView card;
    @NonNull
    public final TextView title;

    /**
     * Keeps image, card and title in final fields; the rootView argument is not stored.
     */
    public ReceiptBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View rootView, ImageView image, CardView card, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.card = card;
        this.title = title;
    }
    /**
     * Implementations are expected to store the value in mReceipt, which getReceipt returns; null
     * is allowed.
     */
    public abstract void setReceipt(@Nullable ReceiptUIProtocol receipt);

    @Nullable
    public ReceiptUIProtocol getReceipt() {
        return mReceipt;
    }
}
