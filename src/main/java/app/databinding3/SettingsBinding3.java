/*
 * Binding for a settings screen with no stored views, only the bindable settings view-model field.
 * The abstract setter is left to subclasses. The getter returns the field as last assigned, which
 * is null until then.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.settings.SettingsViewModel;

public abstract class SettingsBinding3 extends ViewDataBinding {
  @Bindable
  public SettingsViewModel mSettingsViewModel;

  public SettingsBinding3(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setSettingsViewModel(@Nullable SettingsViewModel settingsViewModel);

    @Nullable
    public SettingsViewModel getSettingsViewModel() {
        return mSettingsViewModel;
    }
}
