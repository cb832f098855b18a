/*
 * An abstract binding that holds the toolbar, the included search binding and the bindable view
 * model field. The subclass implements setViewModel, which stores the field and schedules a
 * rebind. getViewModel returns whatever was last set, or null before any call.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.findaddress.AddressSearchBinding;
import jalvorio.JalvoRioViewModel;

/**
 * Binding of activity_smart_directions (the Smart Directions screen): its toolbar and the included
 * destination search, bound to the screen's JalvoRioViewModel.
 */
public abstract class ActivitySmartDirectionsBinding extends ViewDataBinding {

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AddressSearchBinding jalvoRioSearch;

  @Bindable
  public JalvoRioViewModel mViewModel;

  /**
   * The search binding and toolbar are handed in already resolved from the inflated layout, and
   * they never change afterwards.
   */
  public ActivitySmartDirectionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AddressSearchBinding searchBinding, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.jalvoRioSearch = searchBinding;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable JalvoRioViewModel viewModel);

  @Nullable
  public JalvoRioViewModel getViewModel() {
    return mViewModel;
  }
}
