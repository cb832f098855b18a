/*
 * Abstract binding for a support club header with one title text, keeping an
 * ItemSupportClubHeaderViewModel in the bindable mViewModel field.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.sponsor.ItemSupportClubHeaderViewModel;

abstract public class SupportClubHeaderBinding extends ViewDataBinding {

    @Bindable
    public ItemSupportClubHeaderViewModel mViewModel;
    @NonNull
    public final TextView titleView;


    /**
     * The title view passed in is stored in the public titleView field.
     */
    public SupportClubHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
    }
}
