/*
 * Abstract binding for a gift-card activation screen that holds its view model for data binding
 * and exposes the layout's LinearLayout container.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.new_onboarding.ui.GiftcardActivationViewModel;

public abstract class GiftcardActivationBinding extends ViewDataBinding {

    @Bindable
    public GiftcardActivationViewModel viewModel;


    @NonNull
    public final LinearLayout container;

    /**
     * The binding component, root view and observed-field count go straight to ViewDataBinding,
     * and then container is stored.
     */
    public GiftcardActivationBinding(final Object bindingComponent, final View view, final int localFieldCount, final LinearLayout container, final ImageView imageView) {
        super(bindingComponent, view, localFieldCount);
        this.container = container;
    }
}
