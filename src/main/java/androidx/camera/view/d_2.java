/*
 * Routes two CameraX callbacks to static helpers on PreviewStreamStateObserver and PreviewView$2,
 * with each constructor loading the three Object fields for one of the two callbacks.
 */
package androidx.camera.view;

import androidx.camera.core.CameraInfo;
import androidx.camera.core.impl.CameraInternal;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.List;

public final class d_2
  implements CallbackToFutureAdapter.Resolver, PreviewViewImplementation.OnSurfaceNotInUseListener
{
  public final PreviewStreamStateObserver observer;
  public final Object target;
  public final Object cameraInfo;

  public d_2(PreviewStreamStateObserver observer, CameraInfo cameraInfo, List cameraInfos)
  {
    this.observer = observer;
    this.target = cameraInfo;
    this.cameraInfo = cameraInfos;
  }
  
  public d_2(PreviewView$2 target, PreviewStreamStateObserver observer, CameraInternal cameraInfo)
  {
    this.target = target;
    this.observer = observer;
    this.cameraInfo = cameraInfo;
  }
  
  /**
   * Needs the first constructor, where target is a CameraInfo and cameraInfo is a List; an
   * instance from the second constructor throws ClassCastException here.
   */
  @Override
  public Object attachCompleter(CallbackToFutureAdapter.Completer output)
  {
    return PreviewStreamStateObserver.b(this.observer, (CameraInfo)target, (List)this.cameraInfo, output);
  }

  /**
   * Needs the second constructor, where target is a PreviewView$2 and cameraInfo a CameraInternal.
   */
  @Override
  public void onSurfaceNotInUse()
  {
    PreviewView$2.b((PreviewView$2)target, observer, (CameraInternal)cameraInfo);
  }
}
