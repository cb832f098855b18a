/*
 * Abstract binding for the settings screen. It exposes a bindable SettingsViewModel field, and its
 * constructor passes the component, root view and local field count to ViewDataBinding.
 */
package app.databinding3;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.settings.SettingsViewModel;

public abstract class SettingsBinding extends ViewDataBinding {
  public SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Bindable
  public SettingsViewModel viewModel;
}
