/*
 * Abstract binding base for the onboarding login page: it exposes the bindable login view model
 * and keeps only the root layout as a field.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.new_onboarding.ui.OnboardingUserLoginPageViewModel;

public abstract class AbstractOnboardingLoginBinding extends ViewDataBinding {

    @Bindable
    public OnboardingUserLoginPageViewModel mOnboardingUserLoginPageViewModel;

    @NonNull
    public final LinearLayout rootLayout;

    /**
     * The two logo ImageViews are received but dropped; only rootLayout is stored for callers.
     */
    public AbstractOnboardingLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout rootLayout, ImageView evLogo, ImageView dkskLogo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }

}
