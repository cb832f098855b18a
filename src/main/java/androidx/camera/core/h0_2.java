/*
 * Runnable that delivers a stored boolean to one of three targets: VideoCapture.a together with a
 * MediaCodec, an ExoPlayer audio listener's skip-silence callback, or a static result method on
 * FindViewModelPager. The constructor sets k to 0, 1 or 2 to pick the target.
 */
package androidx.camera.core;

import android.media.MediaCodec;

import com.google.android.exoplayer2.util.e_2;

import shape.dk.okbil.pages.find.FindViewModelPager;

/** Passes a boolean flag on to the target held in {@link #m}, selected by {@link #k}. */
public final class h0_2 implements Runnable {
    public final int k;
    public final Object m;
    /**
     * The flag each case forwards; it is fixed at construction and read only in run().
     */
    public final boolean l;

    public h0_2(com.google.android.exoplayer2.audio.c_2.a_2 dispatcher, boolean enabled) {
        this.k = 1;
        this.m = dispatcher;
        this.l = enabled;
    }

    public h0_2(FindViewModelPager pager, boolean visible) {
        this.k = 2;
        this.m = pager;
        this.l = visible;
    }

    /**
     * Unlike the other constructors, this one takes the flag before the target.
     */
    public h0_2(boolean flag, MediaCodec codec) {
        this.k = 0;
        this.l = flag;
        this.m = codec;
    }

    @Override
    public final void run() {
        switch (this.k) {
            case 0:
                VideoCapture.a(this.l, (MediaCodec) this.m);
                return;
            case 1:
                // Kind 1 reads the listener from the dispatcher's b field when run() is called,
                // not at construction, and passes the flag to onSkipSilenceEnabledChanged.
                com.google.android.exoplayer2.audio.c_2.a_2 dispatcher = (com.google.android.exoplayer2.audio.c_2.a_2) this.m;
                boolean enabled = this.l;
                com.google.android.exoplayer2.audio.c_2 listener = dispatcher.b;
                int utilValue = e_2.a;
                listener.onSkipSilenceEnabledChanged(enabled);
                return;
            // Kind 2 reaches this branch through default, passing the pager and the flag to a
            // static method on FindViewModelPager.
            default:
                FindViewModelPager.showParkingFilterNewBadgeResult((FindViewModelPager) this.m, this.l);
                return;
        }
    }
}
