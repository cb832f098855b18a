package app.databinding3;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base of TermsCardBinding: the views of its layout that the binding hands on, and the variables
 * that it binds.
 */
public abstract class SettingsTermsItemBinding extends ViewDataBinding {
    @Bindable
    public shape.dk.okbil.pages.settings.SettingsViewModel mViewModel;

    public SettingsTermsItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable shape.dk.okbil.pages.settings.SettingsViewModel viewModel);

    @Nullable
    public shape.dk.okbil.pages.settings.SettingsViewModel getViewModel() {
        return mViewModel;
    }
}
