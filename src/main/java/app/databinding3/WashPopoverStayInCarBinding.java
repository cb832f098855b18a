/*
 * Abstract binding for a wash popover that tells the driver to stay in the car; it holds a
 * TaktWashPopoverStayInCarViewModel and exposes the card view.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.station.popover.wash.TaktWashPopoverStayInCarViewModel;

public abstract class WashPopoverStayInCarBinding extends ViewDataBinding {

    @Bindable
    public TaktWashPopoverStayInCarViewModel viewModel;


    @NonNull
    public final CardView card;


    /**
     * After the superclass receives the binding component, root view and field count, the cv
     * argument becomes card.
     */
    public WashPopoverStayInCarBinding(final Object bindingComponent, final View view, final int localFieldCount, final CardView cv, final TextView tvTitle, final ImageView imageView, final TextView tvMessage) {
        super(bindingComponent, view, localFieldCount);
        this.card = cv;
    }
}
