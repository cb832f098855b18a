/*
 * Serves as one ActivityInitializer that forwards initialize to one of two handlers, chosen by
 * which constructor built it. The kind field records the choice, and target holds the object whose
 * static handler receives the current activity.
 */
package shape.dk.okbil.library;

import dk.brarono.sharedapplication.ui.activities.BaseActivity;

import app.ui2.ActivityInitializer;

import shape.dk.okbil.pages.app_demo.AppDemoActivationInformer;

public final class ActivityActionAdapter implements ActivityInitializer {
  public final int kind;
  public final Object target;

  public ActivityActionAdapter(SafeAlertDialogBuilderCreator target) {
    // Kind 0 pairs with a SafeAlertDialogBuilderCreator target, so the cast in initialize matches.
    this.kind = 0;
    this.target = target;
  }

  public ActivityActionAdapter(AppDemoActivationInformer target) {
    this.kind = 1;
    this.target = target;
  }

  @Override
  public final void initialize(BaseActivity currentActivity) {
    switch (this.kind) {
      case 0:
        SafeAlertDialogBuilderCreator.createIfActivity(((SafeAlertDialogBuilderCreator) this.target), currentActivity);
        break;

      // Only the two constructors set kind, to 0 or 1, so this branch handles kind 1 and casts
      // target to AppDemoActivationInformer.
      default:
        AppDemoActivationInformer.runWillActivateCallback(((AppDemoActivationInformer) this.target), currentActivity);
        break;
    }
  }
}
