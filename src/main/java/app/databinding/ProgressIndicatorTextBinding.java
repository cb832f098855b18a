/*
 * Shows an OnboardingStepsState as a sectioned circular indicator and a "completed/total" text,
 * animating the text when the state asks for it. setState sets bit 0x4, changes of the two
 * observable counts set 0x1 and 0x2 through onFieldChange, and invalidateAll sets 0x8.
 * executeBindings clears these bits, updates the indicator's sections, filled steps and animation
 * flag, then redraws the text on any change. The text view carries its own animator and previous
 * value, so each pass continues from where the last animation stopped.
 */
package app.databinding;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import kotlin.jvm.internal.Intrinsics;

import dk.brarono.sharedapplication.ui.widgets.CircularProgressIndicator;
import dk.brarono.sharedapplication.ui.widgets.ProgressIndicatorTextView;

import app.ui.clicks.OnboardingStepsState;

import app.ui.IntTypeEvaluator;
import app.ui.ProgressTextUpdateListener;

/**
 * Binds an {@link OnboardingStepsState} to a circular progress indicator and its "steps/total" text.
 */
public class ProgressIndicatorTextBinding extends ProgressIndicatorBinding  {

  /**
   * Bits: 0x1 completed steps (slot 0), 0x2 number of steps (slot 1), 0x4 the state, 0x8 a full
   * invalidation.
   */
  public long mDirtyFlags = -1L;
  @NonNull
  public final ProgressIndicatorTextView progressText;

  public ProgressIndicatorTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Map the layout's views once: 0 is the container, 1 the progress indicator, 2 the step text
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
  }

  private ProgressIndicatorTextBinding(DataBindingComponent bindingComponent, View root, Object[] elements) {
    super(bindingComponent, root, 2, (CircularProgressIndicator) elements[1]);
    this.progressIndicator.setTag(null);
    ((ConstraintLayout) elements[0]).setTag(null);

    this.progressText = (ProgressIndicatorTextView) elements[2];
    this.progressText.setTag(null);
    ProgressIndicatorTextBinding.this.setRootTag(root);

    // Sets the flags to 0x8 and requests the first pass, which binds every view.
    invalidateAll();
  }

  @Override
  public void setState(@Nullable OnboardingStepsState state) {
    this.mState = state;
    synchronized(this) {
      // Mark the state variable as changed
      mDirtyFlags |= 0x4L;
    }
    // 3 is the state variable's id, the same id setVariable accepts.
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Takes and clears the pending bits under the lock, so later changes trigger another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }

    OnboardingStepsState state = this.mState;

    int androidDatabindingCollectionSize = 0;
    boolean shouldAnimate = false;
    int stateCompletedSteps = 0;
    ObservableInt stateCompletedSteps1 = null;
    ObservableInt stateNumberOfSteps = null;

    // Performs binary AND between dirtyFlags and 15
    if ((dirtyFlags & 0xfL) != 0) {
      // Both counts are read together, so either bit refreshes both registrations. A null state
      // leaves both at 0.
      if (state != null) {
        stateCompletedSteps1 = state.getCompletedSteps();
        stateNumberOfSteps = state.getNumberOfSteps();
      }
      updateRegistration(0, stateCompletedSteps1);
      updateRegistration(1, stateNumberOfSteps);

      if (stateCompletedSteps1 != null) {
        stateCompletedSteps = stateCompletedSteps1.get();
      }
      if (stateNumberOfSteps != null) {
        androidDatabindingCollectionSize = stateNumberOfSteps.get();
      }
      // Performs binary AND between dirtyFlags and 12
      if (((dirtyFlags & 0xcL) != 0) && state != null) {
        // shouldAnimate is a plain value, not an observable, so it is read only when the state is
        // replaced or everything is invalidated.
        shouldAnimate = state.getShouldAnimate();
      }
    }

    // Performs binary AND between dirtyFlags and 14
    if ((dirtyFlags & 0xeL) != 0) {
      // Example: a number of steps of 5 gives 5 sections.
      this.progressIndicator.setSections(androidDatabindingCollectionSize);
    }
    // Performs binary AND between dirtyFlags and 13
    if ((dirtyFlags & 0xdL) != 0) {
      this.progressIndicator.setStepsIndicator(stateCompletedSteps);
    }
    // Performs binary AND between dirtyFlags and 12
    if ((dirtyFlags & 0xcL) != 0) {
      // Skipped on a count-only change, so the views keep the animation flag of the last state.
      this.progressIndicator.setShouldAnimate(shouldAnimate);
      this.progressText.setShouldAnimate(shouldAnimate);
    }

    // Performs binary AND between dirtyFlags and 15
    if ((dirtyFlags & 0xfL) != 0) {
      ProgressIndicatorTextView view = this.progressText;
      Intrinsics.checkNotNullParameter(view, "view");
      view.setSteps(stateCompletedSteps);
      // Reads the running animator's value before it is cancelled below.
      Object value = view.getAnimator().getAnimatedValue();

      // Continue from the value a running animation has reached
      if (value != null) {
        view.setPreviousProgress((Integer) value);
      }

      // Reads the flag stored on the view, which may come from an earlier pass when only a count
      // changed.
      if (view.getShouldAnimate()) {
        ObjectAnimator animator = view.getAnimator();
        // Cancelled first so the old animator stops updating the text.
        animator.cancel();
        ObjectAnimator newAnimator = new ObjectAnimator();
        // Animate from the previous progress to the current number of steps
        newAnimator.setObjectValues(view.getPreviousProgress(), view.getSteps());
        newAnimator.addUpdateListener(new ProgressTextUpdateListener(view, androidDatabindingCollectionSize));
        newAnimator.setEvaluator(IntTypeEvaluator.INSTANCE);
        newAnimator.setDuration(1000L);
        newAnimator.setStartDelay(125L);
        newAnimator.start();
        // Stored on the view so the next pass can read its value and cancel it.
        view.setAnimator(newAnimator);
      } else {
        // Example: 3 completed of 5 gives "3/5"; a null state gives "0/0".
        view.setText((new StringBuilder()).append(view.getSteps()).append('/').append(androidDatabindingCollectionSize).toString());
      }
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True while any change is waiting for executeBindings.
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  // Sets dirtyFlags to 8 and invokes binding
  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
    // Slot 0 is completed steps and slot 1 the number of steps. Returning true requests a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeState0((ObservableInt) observable, fieldId);
      case 1 :
        return onChangeState1((ObservableInt) observable, fieldId);
    }
    return false;
  }
  private boolean onChangeState0(ObservableInt observerState0, int fieldId) {
    // Only fieldId 0, a change of the value, marks the bit; any other id returns false.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeState1(ObservableInt observerState1, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 3 is accepted; a value of another type throws ClassCastException.
    if (3 == variableId) {
      setState((OnboardingStepsState) variable);
    } else {
      variableSet = false;
      }
    return variableSet;
  }
}
