/*
 * Forwards two CameraX callbacks to static helpers, and the constructor used decides which of the
 * two callbacks can run.
 */
package androidx.camera.view;

import android.view.Surface;

import androidx.camera.core.SurfaceRequest;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class e_2 implements SurfaceRequest.TransformationInfoListener, CallbackToFutureAdapter.Resolver {
    /**
     * Holds a PreviewView$2 or a TextureViewImplementation; surface likewise holds a
     * SurfaceRequest or a Surface, depending on the constructor.
     */
    public final Object previewView;
    public final Object surface;

    public e_2(PreviewView$2 target, SurfaceRequest surfaceRequest) {
        this.previewView = target;
        this.surface = surfaceRequest;
    }

    public e_2(TextureViewImplementation textureViewImplementation, Surface surface) {
        this.previewView = textureViewImplementation;
        this.surface = surface;
    }

    /**
     * Works only after the TextureViewImplementation and Surface constructor; otherwise a cast
     * throws ClassCastException.
     */
    @Override
    public java.lang.Object attachCompleter(androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer) {
        return TextureViewImplementation.d(((TextureViewImplementation) previewView), ((android.view.Surface) surface), completer);
    }

    /**
     * Works only after the PreviewView$2 and SurfaceRequest constructor; each update is passed on
     * with both stored values.
     */
    @Override
    public void onTransformationInfoUpdate(androidx.camera.core.SurfaceRequest.TransformationInfo transformationInfo) {
        PreviewView$2.a(((PreviewView$2) previewView), ((SurfaceRequest) surface), transformationInfo);
    }
}
