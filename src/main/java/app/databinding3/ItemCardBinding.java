/*
 * Abstract binding for a payment card list item that exposes its title and subtitle text views and
 * a nullable ItemCardViewModel field. Construction hands the base arguments to ViewDataBinding.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.payment.ItemCardViewModel;

public abstract class ItemCardBinding extends ViewDataBinding {

    @Bindable
    public ItemCardViewModel mViewModel;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Only the two text views are stored, each in a final field set exactly once.
     */
    public ItemCardBinding(Object _bindingComponent, View _root, int _localFieldCount, 
        TextView titleText, TextView subtitleText, ImageView iconImage, ImageView arrowImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

}
