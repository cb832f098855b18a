/*
 * Adapts a SessionConfig error callback to ImageAnalysis, ImageCapture or Preview. It keeps the
 * camera id, config and resolution captured when the listener was built and passes them on with
 * the failing session config and error. The constructor chosen sets a, which decides both the
 * target method and the casts applied to b and d.
 */
package androidx.camera.core;

import android.util.Size;

import androidx.camera.core.impl.ImageAnalysisConfig;
import androidx.camera.core.impl.ImageCaptureConfig;
import androidx.camera.core.impl.PreviewConfig;
import androidx.camera.core.impl.SessionConfig;

public final class l_2 implements SessionConfig.ErrorListener {

   /**
    * The config type always matches the use case in b, because each constructor takes the pair
    * together; onError relies on this for its casts.
    */
   public final Object d;
   public final Size e;
   public final String c;
   public final Object b;
   // Selects which use case handles the error.
   public final int a;

   public l_2(ImageAnalysis useCase, String cameraId, ImageAnalysisConfig config, Size resolution) {
     super();
     this.a = 0;
      this.b = useCase;
      this.c = cameraId;
      this.d = config;
      this.e = resolution;
   }

   public l_2(ImageCapture useCase, String cameraId, ImageCaptureConfig config, Size resolution) {
     super();
     this.a = 1;
      this.b = useCase;
      this.c = cameraId;
      this.d = config;
      this.e = resolution;
   }

   public l_2(Preview useCase, String cameraId, PreviewConfig config, Size resolution) {
     super();
     this.a = 2;
      this.b = useCase;
      this.c = cameraId;
      this.d = config;
      this.e = resolution;
   }

   @Override
   public final void onError(SessionConfig sessionConfig, SessionConfig.SessionError error) {
      switch(this.a) {
      case 0:
         ImageAnalysis.a((ImageAnalysis)this.b, this.c, (ImageAnalysisConfig)this.d, this.e, sessionConfig, error);
         break;
      case 1:
         ImageCapture.q((ImageCapture)this.b, this.c, (ImageCaptureConfig)this.d, this.e, sessionConfig, error);
         break;
      // Handles a equal to 2, which only the Preview constructor sets.
      default:
         Preview.a((Preview)this.b, this.c, (PreviewConfig)this.d, this.e, sessionConfig, error);
      }

   }
}
