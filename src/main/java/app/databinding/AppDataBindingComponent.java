package app.databinding;

import androidx.databinding.DataBindingComponent;

import app.map.overlay.ScrollViewBindingComponent;

/**
 * The app's default binding component: the bindings inflated through DataBindingUtil without a
 * component of their own (view_login_card_consent's UserConsentBinding) ask it for the nested
 * scroll view binding. CustomApplication sets it with DataBindingUtil.setDefaultComponent.
 */
public class AppDataBindingComponent implements DataBindingComponent {
    private final ScrollViewBindingComponent nestedScrollViewBinding = new ScrollViewBindingComponent();

    @Override
    public ScrollViewBindingComponent getNestedScrollViewBinding() {
        return nestedScrollViewBinding;
    }
}
