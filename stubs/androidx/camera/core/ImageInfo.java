/*
 * Stand-in for CameraX (androidx.camera is not served): the members the QR scanner calls. There is
 * no camera here, so a bound camera delivers no frames; the torch state is kept.
 */
package androidx.camera.core;

public interface ImageInfo {
    int getRotationDegrees();
}
