/*
 * Abstract base for a header binding: it keeps the title TextView handed in by a subclass
 * constructor and a bindable item view model field that subclasses fill and read when they bind.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.credit_agreement.ItemCreditAgreementHeaderViewModel;

public abstract class CreditAgreementHeaderBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleView;

    @Bindable
    public ItemCreditAgreementHeaderViewModel mItemViewModel;

    public CreditAgreementHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
    }
}
