/*
 * Abstract binding for the settings screen that holds no view references; it only declares the
 * settings view model, which is set through an abstract method and read back by getViewModel.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.settings.SettingsViewModel;

public abstract class SettingsBinding4 extends ViewDataBinding {

    @Bindable
    public SettingsViewModel settingsViewModel;
    public SettingsBinding4(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(@Nullable SettingsViewModel viewModel);

    @Nullable
    public SettingsViewModel getViewModel() {
        return settingsViewModel;
    }
}
