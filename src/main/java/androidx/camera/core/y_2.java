/*
 * Runs one of three fixed, argument-free tasks; the instances are created once in the static block
 * as l (code 0), m (code 1) and n (code 2), and run() chooses the work by k.
 */
package androidx.camera.core;

import coroutines.CreateUserTask;

import shape.dk.okbil.pages.shared.UniversalLinkHandler;

// Runs one of three argument-free tasks chosen by k.
public final class y_2 implements Runnable {
   public static final y_2 l;
   public static final y_2 m;
   public static final y_2 n;
   public final int k;

   static {
      // Each singleton gets a distinct code, and that code alone decides what run() does.
      y_2 imageCaptureTask = new y_2(0);
      l = imageCaptureTask;
      y_2 createUserTask = new y_2(1);
      m = createUserTask;
      y_2 linkHandlerTask = new y_2(2);
      n = linkHandlerTask;
   }

   public y_2(int kind) {
      this.k = kind;
   }

   @Override
   public final void run() {
      switch(this.k) {
         case 0:
            ImageCapture.i();
            break;
         case 1:
            CreateUserTask task = CreateUserTask.INSTANCE;
            break;
         // Every k other than 0 and 1 ends up here, so n (k = 2) shows the gift-card activation
         // popover.
         default:
            UniversalLinkHandler.showGiftCardActivationPopover();
      }

   }
}
