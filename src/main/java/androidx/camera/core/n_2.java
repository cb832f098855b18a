/*
 * Supplies the body of a CallbackToFutureAdapter future. When the adapter hands over its
 * completer, attachCompleter forwards it with the stored arguments to an
 * ImageAnalysisAbstractAnalyzer or ImageCapture helper. It returns that helper's result, which the
 * adapter keeps as its debug tag.
 */
package androidx.camera.core;

import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.impl.CaptureStage;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.List;
import java.util.concurrent.Executor;

public final class n_2 implements CallbackToFutureAdapter.Resolver {

   /**
    * The types in l, m, n and o depend on k: for 0 they are owner, executor, image and analyzer;
    * for 1 they are capture, builder, stage list and stage.
    */
   public final Object l;
   public final Object n;
   public final Object o;
   public final Object m;
   // Selects which completer is attached.
   public final int k;

   public n_2(ImageAnalysisAbstractAnalyzer analyzerOwner, Executor executor, ImageProxy imageProxy, ImageAnalysis.Analyzer analyzer) {
      super();
      this.k = 0;
      this.l = analyzerOwner;
      this.m = executor;
      this.n = imageProxy;
      this.o = analyzer;
   }

   public n_2(ImageCapture imageCapture, CaptureConfig.Builder builder, List stages, CaptureStage captureStage) {
      super();
      this.k = 1;
      this.l = imageCapture;
      this.m = builder;
      this.n = stages;
      this.o = captureStage;
   }

   @Override
   public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
      // Any k other than 0 takes the ImageCapture path.
      return this.k == 0 ?
         ImageAnalysisAbstractAnalyzer.b((ImageAnalysisAbstractAnalyzer)this.l, (Executor)this.m, (ImageProxy)this.n,
            (ImageAnalysis.Analyzer)this.o, completer)
         :
         ImageCapture.j((ImageCapture)this.l,
            (CaptureConfig.Builder)this.m,
            (List)this.n,
            (CaptureStage)this.o,
            completer);
   }
}
