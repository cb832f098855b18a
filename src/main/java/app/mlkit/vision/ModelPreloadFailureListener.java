/*
 * Logs each exception passed to it through MobileVisionBase's shared static logger, with a fixed
 * tag and message. One stateless instance is shared.
 */
package app.mlkit.vision;

import com.google.mlkit.vision.common.internal.MobileVisionBase;

import b7.e_2;

public final class ModelPreloadFailureListener implements e_2 {
    public static final e_2 INSTANCE = new ModelPreloadFailureListener();

    @Override
    public final void b(Exception exception) {
        MobileVisionBase.o.c("MobileVisionBase", "Error preloading model resource", exception);
    }
}
