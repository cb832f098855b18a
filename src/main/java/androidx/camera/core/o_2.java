/*
 * Wraps one of three deferred calls as a Runnable: an analyzer step, an image-saver error report,
 * or an ImageCapture save request. Each call's four arguments are stored in untyped fields, and
 * run() casts them back according to k.
 */
package androidx.camera.core;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.Executor;

public final class o_2 implements Runnable {
   /**
    * Holds each constructor's second argument: an ImageProxy, OutputFileOptions or SaveError
    * depending on k.
    */
   public final Object m;
   public final Object l;
   public final Object n;
   // Selects which call run() makes.
   public final int k;
   public final Object o;

   public o_2(ImageAnalysisAbstractAnalyzer analyzerOwner, ImageProxy imageProxy,
                               ImageAnalysis.Analyzer analyzer, CallbackToFutureAdapter.Completer completer) {
      super();
      this.k = 0;
      this.l = analyzerOwner;
      this.m = imageProxy;
      this.n = analyzer;
      this.o = completer;
   }

   /**
    * Sets k to 2, which run() handles in its default branch, so the ImageCapture save path also
    * catches any k other than 0 and 1.
    */
   public o_2(ImageCapture imageCapture, ImageCapture.OutputFileOptions outputFileOptions, Executor executor, ImageCapture.OnImageSavedCallback callback) {
      super();
     this.k = 2;
      this.l = imageCapture;
      this.m = outputFileOptions;
      this.n = executor;
      this.o = callback;
   }

   /**
    * Sets k to 1 although this constructor is declared last; run() matches on the value, not on
    * the constructor order.
    */
   public o_2(ImageSaver imageSaver, ImageSaver.SaveError saveError, String message, Throwable cause) {
      super();
     this.k = 1;
      this.l = imageSaver;
      this.m = saveError;
      this.n = message;
      this.o = cause;
   }

   @Override
   public final void run() {
      switch(this.k) {
      case 0:
         ImageAnalysisAbstractAnalyzer.a(
             (ImageAnalysisAbstractAnalyzer)this.l,
             (ImageProxy)this.m,
             (ImageAnalysis.Analyzer)this.n,
             (CallbackToFutureAdapter.Completer)this.o
         );
         return;
         case 1:
            ImageSaver.b((ImageSaver)this.l, (ImageSaver.SaveError)this.m, (String)this.n, (Throwable)this.o);
            return;
            default:
               ImageCapture.l((ImageCapture)this.l, (ImageCapture.OutputFileOptions)this.m,
                  (Executor)this.n, (ImageCapture.OnImageSavedCallback)this.o);
      }

   }
}
