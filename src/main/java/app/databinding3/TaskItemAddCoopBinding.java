/*
 * Binds a TaskItemAddCoop item to its layout. No views are kept as fields, and the @Bindable
 * viewModel field holds the item and is null until assigned.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.new_onboarding.ui.TaskItemAddCoop;

public abstract class TaskItemAddCoopBinding extends ViewDataBinding {

  @Bindable
  public TaskItemAddCoop viewModel;

  public TaskItemAddCoopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageButton) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
