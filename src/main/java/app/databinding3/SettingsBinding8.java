/*
 * Abstract binding base for the settings screen: a bindable SettingsViewModel field, an abstract
 * setter for subclasses, and a getter that returns the field.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.settings.SettingsViewModel;

public abstract class SettingsBinding8 extends ViewDataBinding{
    @Bindable
    public SettingsViewModel mViewModel;

    public SettingsBinding8(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * getViewModel stays null unless an implementation stores the model in mViewModel.
     */
    public abstract void setViewModel(@Nullable SettingsViewModel viewModel);

    @Nullable
    public SettingsViewModel getViewModel() {
        return mViewModel;
    }
}
