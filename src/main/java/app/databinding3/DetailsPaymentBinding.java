/*
 * Declares the abstract data-binding base for the payment method details layout. It has a bindable
 * DetailsPaymentViewModel field and final references to a NestedScrollView, two EditText inputs
 * with their label TextViews, and an error TextView. The constructor receives the layout's views
 * from the concrete binding and forwards the binding component, root and local field count to
 * ViewDataBinding. It then keeps the six views that callers can reach directly.
 */
package app.databinding3;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;

import shape.dk.okbil.pages.user.payment.payment_method_details.DetailsPaymentViewModel;

public abstract class DetailsPaymentBinding extends androidx.databinding.ViewDataBinding {

    @Bindable
    public DetailsPaymentViewModel mViewModel;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final EditText firstInput;
    @NonNull
    public final TextView firstLabel;
    @NonNull
    public final EditText secondInput;
    @NonNull
    public final TextView secondLabel;
    @NonNull
    public final TextView errorText;

    public DetailsPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount, NestedScrollView scrollView, LinearLayout cc, LinearLayout elements, LinearLayout row, LinearLayout firstWrapper, LinearLayout secondWrapper, LinearLayout info, LinearLayout fieldsWrapper, EditText firstInput, TextView firstLabel, EditText secondInput, FrameLayout firstLabelWrapper, FrameLayout secondLabelWrapper, LinearLayout buttonWrapper, TextView saveChanges, TextView dataDeleteWarning, TextView deleteCard, TextView secondLabel, TextView postalCode, TextView cardMask, TextView errorText, TextView seoContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollView = scrollView;
        this.firstInput = firstInput;
        this.firstLabel = firstLabel;
        this.secondInput = secondInput;
        this.secondLabel = secondLabel;
        this.errorText = errorText;
    }
}
