/*
 * Continues an ImageCapture picture-taking chain: apply() takes a CameraCaptureResult and forwards
 * it, with the stored capture and TakePictureState, to one of two ImageCapture steps, then returns
 * that step's WorldPoint.
 */
package androidx.camera.core;

import androidx.camera.core.impl.CameraCaptureResult;
import androidx.camera.core.impl.utils.futures.AsyncFunction;

import futures.WorldPoint;

public final class v_2 implements AsyncFunction {

   public final ImageCapture.TakePictureState c;
   // Selects which capture step apply() runs.
   public final int a;
   public final ImageCapture b;

   public v_2(ImageCapture imageCapture,
                                   ImageCapture.TakePictureState takePictureState, int kind) {
     super();
      this.a = kind;
      this.b = imageCapture;
      this.c = takePictureState;
   }

   @Override
   public final WorldPoint apply(Object result) {
      // Kind 0 selects one step; every other kind, not just 1, selects the other.
      return this.a == 0 ?
                      ImageCapture.n(this.b, this.c, (CameraCaptureResult)result)
         :
                      ImageCapture.f(this.b, this.c, (CameraCaptureResult)result);
   }
}
