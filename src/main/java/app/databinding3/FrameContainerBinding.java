package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import daldatra.DaldaTraContent;

/**
 * Binding around a single FrameLayout. Its bindable variable is a DaldaTraContent rather than a
 * view model class.
 */
public abstract class FrameContainerBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout container;

  @Bindable
  public DaldaTraContent viewModel;

  public FrameContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }
}
