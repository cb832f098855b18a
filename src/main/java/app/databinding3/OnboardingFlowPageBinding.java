/*
 * Abstract binding for one onboarding flow page that exposes a container layout, an icon image and
 * a nullable view-model field. The constructor passes the base arguments upward and stores both
 * views.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.new_onboarding.ui.OnboardingFlowPageViewModel;

public abstract class OnboardingFlowPageBinding extends ViewDataBinding {

    @Bindable
    public OnboardingFlowPageViewModel mViewModel;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView icon;

    /**
     * Both views are assigned once here and are final, so they stay fixed for the life of the
     * binding.
     */
    public OnboardingFlowPageBinding(Object _bindingComponent, View _root, int _localFieldCount, 
        LinearLayout container, ImageView icon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.icon = icon;
    }

}
