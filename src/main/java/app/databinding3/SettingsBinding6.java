/*
 * Abstract binding that carries a bindable SettingsViewModel and no view fields. Concrete bindings
 * implement the abstract setViewModel as the write path, and getViewModel returns the current
 * field, which is null until set.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.settings.SettingsViewModel;

public abstract class SettingsBinding6 extends ViewDataBinding {

    @Bindable
    public SettingsViewModel mViewModel;

    public SettingsBinding6(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable SettingsViewModel viewModel);

    @Nullable
    public SettingsViewModel getViewModel() {
        return mViewModel;
    }
}
