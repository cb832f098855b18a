/*
 * Binding for a layout whose only referenced view is a FrameLayout, with a bindable popover
 * view-model field. The constructor forwards the binding component, root and field count to
 * ViewDataBinding, then keeps the container.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import daldatra.PopoverViewModel;

public abstract class ContainerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @Bindable
  public PopoverViewModel mContainerViewModel;

  public ContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }
}
