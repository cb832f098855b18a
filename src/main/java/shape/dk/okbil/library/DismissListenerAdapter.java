/*
 * Serves as one dialog dismiss listener that forwards onDismiss, with the dismissed
 * DialogInterface, to a static handler chosen at construction. Kind 0 pairs with a
 * SafeAlertDialogBuilder target, and kind 1 with a FingerPrintMessageDialog target.
 */
package shape.dk.okbil.library;

import android.content.DialogInterface;

import shape.dk.okbil.pages.messages.FingerPrintMessageDialog;

public final class DismissListenerAdapter implements DialogInterface.OnDismissListener {
  public final int kind;
  public final Object target;

  public DismissListenerAdapter(SafeAlertDialogBuilder target) {
    this.kind = 0;
    this.target = target;
  }

  public DismissListenerAdapter(FingerPrintMessageDialog target) {
    this.kind = 1;
    this.target = target;
  }

  @Override
  public final void onDismiss(DialogInterface di) {
    switch (this.kind) {
      case 0:
        SafeAlertDialogBuilder.handleDismiss(((SafeAlertDialogBuilder) this.target), di);
        break;

      // The constructors set kind only to 0 or 1, so this branch runs for kind 1, and the cast
      // matches the object stored by that constructor.
      default:
        FingerPrintMessageDialog.handleDialogDismissed(((FingerPrintMessageDialog) this.target), di);
        break;
    }
  }
}
