/*
 * Abstract binding base for a card-gift list item that exposes one bindable item view model for a
 * subclass to fill.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.payment.ItemCardGiftViewModel;

public abstract class AbstractCardGiftItemBinding extends ViewDataBinding {

    @Bindable
    public ItemCardGiftViewModel mItemCardGiftViewModel;

    /**
     * The ImageView argument is not kept in a field, so this class gives callers no direct handle
     * on the image.
     */
    public AbstractCardGiftItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView garnolorGiftImage) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
