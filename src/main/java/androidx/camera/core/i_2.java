/*
 * Packages either a CameraX call or a DeferrableSurfaces call, together with its executor,
 * completer and delay, so it can run later as a Runnable. Each constructor fixes k, and run()
 * casts l back to the type that constructor stored before forwarding all four values.
 */
package androidx.camera.core;

import androidx.camera.core.impl.DeferrableSurfaces;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import futures.WorldPoint;

import java.util.concurrent.Executor;

public final class i_2 implements Runnable {

   // Selects which call run() makes.
   public final int k;
   /**
    * Passed unchanged to whichever static call run() makes.
    */
   public final long n;
   public final Executor m;
   /**
    * Holds a CameraX when k is 0 and a WorldPoint when k is 1.
    */
   public final Object l;
   public final CallbackToFutureAdapter.Completer o;

   public i_2(CameraX cameraX, Executor executor, long delay, CallbackToFutureAdapter.Completer completer) {
      super();
     this.k = 0;
      this.l = cameraX;
      this.m = executor;
      this.n = delay;
      this.o = completer;
   }

   /**
    * Takes the executor first and the delay last, an order unlike the other constructor's, but it
    * stores into the same fields.
    */
   public i_2(Executor executor, WorldPoint worldPoint, CallbackToFutureAdapter.Completer completer, long delay) {
      super();
      this.k = 1;
      this.m = executor;
      this.l = worldPoint;
      this.o = completer;
      this.n = delay;
   }

   @Override
   public final void run() {
     switch (this.k) {
       case 0:
         CameraX.d((CameraX) this.l, this.m, this.n, this.o);
         return;
       default:
         DeferrableSurfaces.d(this.m,
             (WorldPoint) this.l,
             this.o,
             this.n);
     }
   }
}
