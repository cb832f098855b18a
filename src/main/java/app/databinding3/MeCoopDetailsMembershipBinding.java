/*
 * Abstract binding for a co-op membership details view that holds its view model and exposes the
 * membership text view.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.coop.MeCoopDetailsMembershipViewModel;

public abstract class MeCoopDetailsMembershipBinding extends ViewDataBinding {

    @Bindable
    public MeCoopDetailsMembershipViewModel viewModel;

    @NonNull
    public final TextView membershipText;

    /**
     * Of the scroll container, divider and three text views given here, membershipText is the one
     * the binding exposes as a field.
     */
    public MeCoopDetailsMembershipBinding(final Object bindingComponent, final View view, final int localFieldCount, final NestedScrollView detailsContainer, final View divider, final TextView membershipText, final TextView titleText, final TextView labelText) {
        super(bindingComponent, view, localFieldCount);
        this.membershipText = membershipText;
    }
}
