/*
 * Abstract data binding base for a layout whose one bindable variable is a TaskItemAddVehicle held
 * in mTaskItem; subclasses supply the view wiring and binding logic.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.new_onboarding.ui.TaskItemAddVehicle;

public abstract class AddVehicleTaskBinding extends ViewDataBinding {

  public AddVehicleTaskBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView icon
  ) {
    super(_bindingComponent, _root, _localFieldCount);
  }
  @Bindable
  public TaskItemAddVehicle mTaskItem;

}
