/*
 * Wraps one of six single-target actions as a Runnable. The constructor's parameter type sets k
 * and the target in l, and run() dispatches on k. Only the ImageAnalysisNonBlockingAnalyzer case
 * calls an instance method directly; the others pass the target to a static helper on its owning
 * class.
 */
package androidx.camera.core;

import futures.WorldPoint;

public final class q implements Runnable {

   public final Object l;
   // Selects which call run() makes.
   public final int k;

   public q(ImageAnalysisNonBlockingAnalyzer analyzer) {
      super();
     this.k = 0;
      this.l = analyzer;
   }

   public q(ProcessingSurface processingSurface) {
      super();
      this.k = 1;
      this.l = processingSurface;
   }

   public q(ImageCapture.OnImageSavedCallback callback) {
      super();
     this.k = 2;
      this.l = callback;
   }

   public q(WorldPoint worldPoint) {
      super();
      this.k = 3;
      this.l = worldPoint;
   }

   public q(Preview preview) {
      super();
      this.k = 4;
      this.l = preview;
   }

   public q(SurfaceRequest surfaceRequest) {
      super();
      this.k = 5;
      this.l = surfaceRequest;
   }

   @Override
   public final void run() {
      switch(this.k) {
      case 0:
         ((ImageAnalysisNonBlockingAnalyzer)this.l).analyzeCachedImage();
         return;
      case 1:
         ProcessingSurface.c((ProcessingSurface)this.l);
         return;
      case 2:
         ImageCapture.p((ImageCapture.OnImageSavedCallback)this.l);
         return;
      case 3:
         ImageCapture.d((WorldPoint)this.l);
         return;
         case 4:
            Preview.c((Preview)this.l);
            return;
      // Reached for k equal to 5, the value the SurfaceRequest constructor sets.
      default:
         SurfaceRequest.e((SurfaceRequest)this.l);
      }

   }
}
