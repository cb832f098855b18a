/*
 * Packages a surface request as a Runnable for either a SurfaceView or a TextureView
 * implementation, with kind recording which constructor stored the target.
 */
package androidx.camera.view;

import androidx.camera.core.SurfaceRequest;

public final class g_2
  implements Runnable
{
  public final Object target;
  public final SurfaceRequest surfaceRequest;
  public final int kind;

  public g_2(SurfaceViewImplementation target, SurfaceRequest surfaceRequest)
  {
    this.kind = 0;
    this.target = target;
    this.surfaceRequest = surfaceRequest;
  }
  
  public g_2(TextureViewImplementation target, SurfaceRequest surfaceRequest)
  {
    this.kind = 1;
    this.target = target;
    this.surfaceRequest = surfaceRequest;
  }
  
  @Override
  public final void run()
  {
    // Kind 0 goes to SurfaceViewImplementation.a; any other value, and the only other value the
    // constructors set is 1, goes to TextureViewImplementation.b.
    switch (kind)
    {
    default:
      TextureViewImplementation.b((TextureViewImplementation)target, surfaceRequest);
      return;
    case 0: 
      SurfaceViewImplementation.a((SurfaceViewImplementation)target, surfaceRequest);
    }
  }
}
