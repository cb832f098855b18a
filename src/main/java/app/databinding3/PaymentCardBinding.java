/*
 * Holds the card list RecyclerView and an image view of a payment cards layout. It also holds the
 * payment view model, which is set through an abstract setter and read through a concrete getter.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of PaymentCardsBinding: the views of its layout that the binding hands on, and the variables
 * that it binds.
 */
public abstract class PaymentCardBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView cardsRecycler;
    @NonNull
    public final android.widget.ImageView imageView1;
    @Bindable
    public shape.dk.okbil.pages.user.payment.PaymentViewModel mPaymentViewModel;

    public PaymentCardBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView cardsRecycler, android.widget.ImageView imageView1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardsRecycler = cardsRecycler;
        this.imageView1 = imageView1;
    }

    /**
     * getViewModel reads mPaymentViewModel, so an implementation must store the argument in that
     * field for the getter to return it; null is allowed.
     */
    public abstract void setViewModel(@Nullable shape.dk.okbil.pages.user.payment.PaymentViewModel viewModel);

    @Nullable
    public shape.dk.okbil.pages.user.payment.PaymentViewModel getViewModel() {
        return mPaymentViewModel;
    }
}
