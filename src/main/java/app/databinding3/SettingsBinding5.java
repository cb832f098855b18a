/*
 * Declares the abstract data-binding base for the settings layout, with no view references. It
 * holds a bindable SettingsViewModel that the concrete binding sets through setViewModel, and the
 * getter reads that field back, null until it is set.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import shape.dk.okbil.pages.settings.SettingsViewModel;

public abstract class SettingsBinding5 extends androidx.databinding.ViewDataBinding {

    @Bindable
    public SettingsViewModel mViewModel;

    public SettingsBinding5(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable SettingsViewModel viewModel);

    @Nullable
    public SettingsViewModel getViewModel() {
        return mViewModel;
    }
}
