/*
 * Binding for a task list screen that keeps no view references, only a bindable view-model field.
 * Its constructor receives a TextView and an ImageView but passes only the binding component, root
 * and field count to the superclass.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.new_onboarding.OnboardingTaskListViewModel;

public abstract class OnboardingTaskListBinding2 extends ViewDataBinding {
  @Bindable
  public OnboardingTaskListViewModel mTaskListViewModel;

  public OnboardingTaskListBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                                      TextView menuVisibility, ImageView reload) {
    super(_bindingComponent, _root, _localFieldCount);
  }

}
