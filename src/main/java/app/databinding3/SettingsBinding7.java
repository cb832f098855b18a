/*
 * Binds a SettingsViewModel without keeping any view references. The model is stored in mViewModel
 * through the abstract setViewModel, and getViewModel returns it, which is null before any model
 * is stored.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.settings.SettingsViewModel;

public abstract class SettingsBinding7 extends ViewDataBinding {

  @Bindable
  public SettingsViewModel mViewModel;

  public SettingsBinding7(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable SettingsViewModel viewModel);

    @Nullable
    public SettingsViewModel getViewModel() {
        return mViewModel;
    }
}
