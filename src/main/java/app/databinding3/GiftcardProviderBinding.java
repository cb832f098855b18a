/*
 * Abstract data binding base for an onboarding gift card provider layout, pairing a LinearLayout
 * container with an OnboardingGiftcardProviderViewModel held in the bindable mViewModel field.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.new_onboarding.ui.OnboardingGiftcardProviderViewModel;

public abstract class GiftcardProviderBinding extends ViewDataBinding {

  public GiftcardProviderBinding(Object _bindingComponent, View _root, int _localFieldCount
      , LinearLayout container
      , ImageView firstImage
      , ImageView secondImage
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }
  @Bindable
  public OnboardingGiftcardProviderViewModel mViewModel;

  /**
   * Final and assigned once in the constructor, so the container reference stays fixed for the
   * life of the binding.
   */
  @NonNull
  public final LinearLayout container;

}
