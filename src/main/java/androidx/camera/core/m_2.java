/*
 * Defers a single release step to whenever run() is invoked: either closing a
 * SafeCloseImageReaderProxy or releasing a Surface.
 */
package androidx.camera.core;

import android.view.Surface;

public final class m_2 implements Runnable {

   // 0 and 1 close a reader proxy, anything else releases a surface.
   public final int k;
   public final Object l;

   /**
    * Kind must be 0 or 1; any other value sends run() to the Surface branch, where the proxy cast
    * fails.
    */
   public m_2(SafeCloseImageReaderProxy proxy, int kind) {
     super();
      this.k = kind;
      this.l = proxy;
   }

   public m_2(Surface surface) {
     super();
     this.k = 2;
      this.l = surface;
   }

   @Override
   public final void run() {
      switch(this.k) {
      case 0:
         ((SafeCloseImageReaderProxy)this.l).safeClose();
         return;
      case 1:
         ((SafeCloseImageReaderProxy)this.l).safeClose();
         return;
      default:
         ((Surface)this.l).release();
         return;
      }
   }
}
