/*
 * Abstract binding for a parking receipt popover that exposes its ConstraintLayout container and
 * its CardView. It carries a ParkingReceiptViewModel, which getViewModel reads and the abstract
 * setViewModel sets.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.parking.popover.ParkingReceiptViewModel;

public abstract class ParkingReceiptBinding2 extends ViewDataBinding {

    @Bindable
    public ParkingReceiptViewModel mViewModel;

    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final CardView card;

    public abstract void setViewModel(@Nullable final ParkingReceiptViewModel vm);

    /**
     * Once the superclass has the binding component, root view and field count, cl becomes
     * container and cv becomes card.
     */
    public ParkingReceiptBinding2(final Object bindingComponent, final View view, final int localFieldCount, final ConstraintLayout cl, final CardView cv, final TextView date) {
        super(bindingComponent, view, localFieldCount);
        this.container = cl;
        this.card = cv;
    }

    @Nullable
    public ParkingReceiptViewModel getViewModel() {
        return mViewModel;
    }
}
