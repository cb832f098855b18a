/*
 * Holds the bound OnboardingStepsState and the circular progress indicator. Subclasses implement
 * setState to store the state and schedule a rebind, and getState returns the last stored value,
 * possibly null.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import dk.brarono.sharedapplication.ui.widgets.CircularProgressIndicator;

import app.ui.clicks.OnboardingStepsState;

/**
 * Base binding for a circular progress indicator bound to an {@link OnboardingStepsState}.
 */
public abstract class ProgressIndicatorBinding extends ViewDataBinding {
  @Bindable
  public OnboardingStepsState mState;
  @NonNull
  public final CircularProgressIndicator progressIndicator;

  public ProgressIndicatorBinding(Object _bindingComponent, View _root,
      int _localFieldCount
      , CircularProgressIndicator progressIndicator) {
    // ProgressIndicatorTextBinding passes 2, one slot each for completed and total steps.
    super(_bindingComponent, _root, _localFieldCount);
    this.progressIndicator = progressIndicator;
  }
  public abstract void setState(@Nullable OnboardingStepsState state);

    @Nullable
    public OnboardingStepsState getState() {
        return mState;
    }
}
