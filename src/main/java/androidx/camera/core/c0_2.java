/*
 * Adapts a MetadataImageReader, a ProcessingSurface or a CallbackToFutureAdapter completer to the
 * image-available listener interface. Each constructor fixes the tag a at 0, 1 or 2. When an image
 * is available, onImageAvailable passes the stored target and the reader that raised the event to
 * the matching static method.
 */
package androidx.camera.core;

import androidx.camera.core.impl.ImageReaderProxy;
import androidx.concurrent.futures.CallbackToFutureAdapter;

/** Forwards image-available events to the target held in {@link #b}, selected by {@link #a}. */
public final class c0_2 implements ImageReaderProxy.OnImageAvailableListener {
    /**
     * Final tag chosen by the constructor; it always agrees with the runtime type of b.
     */
    public final int a;
    public final Object b;

    public c0_2(MetadataImageReader reader) {
        this.a = 0;
        this.b = reader;
    }

    public c0_2(ProcessingSurface surface) {
        this.a = 1;
        this.b = surface;
    }

    public c0_2(CallbackToFutureAdapter.Completer completer) {
        this.a = 2;
        this.b = completer;
    }

    @Override
    public final void onImageAvailable(ImageReaderProxy imageReaderProxy) {
        // The reader passed in is the one that fired, not one stored here. Tag 2, the completer
        // case, takes the default branch and goes to ImageCapture.g.
        switch (this.a) {
            case 0:
                MetadataImageReader.a((MetadataImageReader) this.b, imageReaderProxy);
                return;
            case 1:
                ProcessingSurface.d((ProcessingSurface) this.b, imageReaderProxy);
                return;
            default:
                ImageCapture.g((CallbackToFutureAdapter.Completer) this.b, imageReaderProxy);
                return;
        }
    }
}
