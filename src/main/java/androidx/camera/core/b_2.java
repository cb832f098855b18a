/*
 * Runnable that defers a call taking two stored arguments. Each constructor records a target in l,
 * an argument in m and a fixed tag in k. When run() is called, it casts both fields to the types
 * that the tag implies and calls a static method on the target's class. The cases cover
 * image-reader listener dispatch, capture and save results, video save results and preview surface
 * requests.
 */
package androidx.camera.core;

import android.net.Uri;

import androidx.camera.core.impl.ImageReaderProxy;

/** Runs one of several two-argument callbacks, selected by {@link #k}. */
public final class b_2 implements Runnable {
    /**
     * Tags run from 0 to 7 but do not follow constructor order: the ImageCapture constructor uses
     * 6 and the SurfaceProvider constructor uses 7.
     */
    public final int k;
    public final Object l;
    /**
     * Second argument of the deferred call; its type depends on k in the same way as the type of
     * l.
     */
    public final Object m;

    public b_2(AndroidImageReaderProxy proxy, ImageReaderProxy.OnImageAvailableListener listener) {
        this.k = 0;
        this.l = proxy;
        this.m = listener;
    }

    public b_2(ImageCapture.ImageCaptureRequest request, ImageProxy image) {
        this.k = 1;
        this.l = request;
        this.m = image;
    }

    /**
     * Tag 6 here sends run() to ImageCapture.c with the callback, not to an ImageCaptureRequest
     * method.
     */
    public b_2(ImageCapture imageCapture, ImageCapture.OnImageCapturedCallback callback) {
        this.k = 6;
        this.l = imageCapture;
        this.m = callback;
    }

    public b_2(ImageSaver imageSaver, Uri uri) {
        this.k = 2;
        this.l = imageSaver;
        this.m = uri;
    }

    public b_2(MetadataImageReader reader, ImageReaderProxy.OnImageAvailableListener listener) {
        this.k = 3;
        this.l = reader;
        this.m = listener;
    }

    public b_2(Preview.SurfaceProvider surfaceProvider, SurfaceRequest surfaceRequest) {
        this.k = 7;
        this.l = surfaceProvider;
        this.m = surfaceRequest;
    }

    public b_2(ProcessingImageReader$2 reader, ImageReaderProxy.OnImageAvailableListener listener) {
        this.k = 4;
        this.l = reader;
        this.m = listener;
    }

    public b_2(VideoCapture.VideoSavedListenerWrapper listenerWrapper, VideoCapture.OutputFileResults results) {
        this.k = 5;
        this.l = listenerWrapper;
        this.m = results;
    }

    @Override
    public final void run() {
        // Each case casts l and m without checking them. The casts hold because every constructor
        // sets both fields and the tag together, and all three are final.
        switch (this.k) {
            case 0:
                AndroidImageReaderProxy.b((AndroidImageReaderProxy) this.l, (ImageReaderProxy.OnImageAvailableListener) this.m);
                return;
            case 1:
                ImageCapture.ImageCaptureRequest.b((ImageCapture.ImageCaptureRequest) this.l, (ImageProxy) this.m);
                return;
            case 2:
                ImageSaver.a((ImageSaver) this.l, (Uri) this.m);
                return;
            case 3:
                MetadataImageReader.b((MetadataImageReader) this.l, (ImageReaderProxy.OnImageAvailableListener) this.m);
                return;
            case 4:
                ProcessingImageReader$2.a((ProcessingImageReader$2) this.l, (ImageReaderProxy.OnImageAvailableListener) this.m);
                return;
            case 5:
                VideoCapture.VideoSavedListenerWrapper.b((VideoCapture.VideoSavedListenerWrapper) this.l, (VideoCapture.OutputFileResults) this.m);
                return;
            case 6:
                ImageCapture.c((ImageCapture) this.l, (ImageCapture.OnImageCapturedCallback) this.m);
                return;
            // Tag 7, from the SurfaceProvider constructor, is reached through default rather than
            // through its own case.
            default:
                Preview.b((Preview.SurfaceProvider) this.l, (SurfaceRequest) this.m);
                return;
        }
    }
}
