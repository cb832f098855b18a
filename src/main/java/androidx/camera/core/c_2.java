/*
 * Bundles many unrelated single-method callbacks into one class. Each constructor stores a target
 * in l and a tag in k. Whichever interface method is called casts l to the type it expects. apply,
 * invoke and get switch on k; every other method assumes the instance came from its one matching
 * constructor, so calling it on any other instance throws ClassCastException at the cast.
 */
package androidx.camera.core;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.Display;

import androidx.arch.core.util.Function;
import androidx.camera.extensions.ExtensionsManager;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.android.exoplayer2.k_2;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.r_2;
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource;
import com.google.firebase.FirebaseApiNotAvailableException;
import com.google.firebase.abt.AbtException;
import com.google.firebase.internal.api.FirebaseNoSignedInUserException;

import dk.brarono.componentkit2.Component;
import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.Result;
import dk.brarono.okbilistkit.components.models.StateComponent;
import dk.brarono.okbilistkit.components.models.application.UpdatesComponent;
import dk.brarono.okbilistkit.components.models.application.identification.AppIdentificationCacheComponent;
import dk.brarono.okbilistkit.components.models.application.identification.AppIdentificationComponent;
import dk.brarono.okbilistkit.components.models.application.launch.AppLaunchObserverComponent;
import dk.brarono.okbilistkit.components.models.application.state.ApplicationStateComponent;
import dk.brarono.okbilistkit.components.models.arrival.ProductLocationStatusComponent;
import dk.brarono.okbilistkit.components.models.coop.network.CoopCampaignsRequestComponent;
import dk.brarono.okbilistkit.components.models.free_wash.VelteTecSubscriptionRequestComponent;
import dk.brarono.okbilistkit.components.models.free_wash.RecommendedWashPaymentMethodsPageComponent;
import dk.brarono.okbilistkit.components.models.location_messages.messages.LocationMessagesCacheComponent;
import dk.brarono.okbilistkit.components.models.newsletter.NewsletterRequestComponent;
import dk.brarono.okbilistkit.components.models.parking.hardcoded_components.HardcodedParkingAreasCacheComponent;

import h5.j_2;

import io.grpc.k0_2;

import java.util.Objects;
import java.util.regex.Pattern;

import n3.e_2;

import app.dispatch3.FormerUsersOnboardingTypeComponent;
import app.dispatch3.OnboardingVariationType;

import org.json.JSONArray;
import org.json.JSONException;

import v4.d_2;

import y8.a_2;

/** Shared callback that runs the call selected by {@link #k} on the object held in {@link #l}. */
public final class c_2 implements Function, CallbackToFutureAdapter.Resolver, h5.n_2.a_2, h5.n_2.b_2, h5.f_2,
        MediaCodecUtil.f_2, com.google.android.exoplayer2.source.rtsp.i_2.c_2, e_2.a_2, i5.h_2.a_2.a_3, a_2.a_3, b7.e_2,
        com.google.android.gms.tasks.a_2, com.google.android.gms.tasks.b_2, Component.Supplier {
    /**
     * Set by the constructor to a value from 0 to 4, from 6 to 10, or from 13 to 29. Only apply,
     * invoke and get read it.
     */
    public final int k;
    /**
     * Target of the callback. Its runtime type matches the constructor that set k, and every
     * method casts it without checking.
     */
    public final Object l;

    public c_2(Context context) {
        this.k = 1;
        this.l = context;
    }

    public c_2(CameraX cameraX) {
        this.k = 0;
        this.l = cameraX;
    }

    public c_2(com.google.android.exoplayer2.h_2 player) {
        this.k = 4;
        this.l = player;
    }

    public c_2(k_2 format) {
        this.k = 6;
        this.l = format;
    }

    public c_2(com.google.android.exoplayer2.n_2 metadata) {
        this.k = 2;
        this.l = metadata;
    }

    public c_2(r_2 player) {
        this.k = 3;
        this.l = player;
    }

    public c_2(RtspMediaSource mediaSource) {
        this.k = 7;
        this.l = mediaSource;
    }

    public c_2(com.google.firebase.remoteconfig.a_2 remoteConfig) {
        this.k = 14;
        this.l = remoteConfig;
    }

    public c_2(com.google.firebase.remoteconfig.internal.c_2.a_2 response) {
        this.k = 15;
        this.l = response;
    }

    public c_2(StateComponent component) {
        this.k = 17;
        this.l = component;
    }

    public c_2(UpdatesComponent component) {
        this.k = 18;
        this.l = component;
    }

    public c_2(AppIdentificationCacheComponent component) {
        this.k = 19;
        this.l = component;
    }

    public c_2(AppIdentificationComponent component) {
        this.k = 20;
        this.l = component;
    }

    public c_2(AppLaunchObserverComponent component) {
        this.k = 21;
        this.l = component;
    }

    public c_2(ApplicationStateComponent component) {
        this.k = 22;
        this.l = component;
    }

    public c_2(ProductLocationStatusComponent component) {
        this.k = 23;
        this.l = component;
    }

    public c_2(CoopCampaignsRequestComponent component) {
        this.k = 24;
        this.l = component;
    }

    public c_2(VelteTecSubscriptionRequestComponent component) {
        this.k = 25;
        this.l = component;
    }

    public c_2(RecommendedWashPaymentMethodsPageComponent component) {
        this.k = 26;
        this.l = component;
    }

    public c_2(LocationMessagesCacheComponent component) {
        this.k = 27;
        this.l = component;
    }

    public c_2(NewsletterRequestComponent component) {
        this.k = 28;
        this.l = component;
    }

    public c_2(HardcodedParkingAreasCacheComponent component) {
        this.k = 29;
        this.l = component;
    }

    public c_2(i5.h_2 helper) {
        this.k = 9;
        this.l = helper;
    }

    public c_2(n8.b_2 credentials) {
        this.k = 10;
        this.l = credentials;
    }

    public c_2(sg.a_2.a_3 applier) {
        this.k = 13;
        this.l = applier;
    }

    public c_2(d_2 owner) {
        this.k = 8;
        this.l = owner;
    }

    public c_2(FormerUsersOnboardingTypeComponent component) {
        this.k = 16;
        this.l = component;
    }

    /**
     * Works only on the tag-9 instance, whose target is the i5.h_2 helper. A null display is
     * handled by the else branch, while a null helper fails at requireNonNull.
     */
    public void a(Display display) {
        i5.h_2 helper = (i5.h_2) this.l;
        Objects.requireNonNull(helper);
        // Example at 60 Hz: j becomes 16666666, because the long cast truncates 1e9 / 60. k
        // becomes 16666666 * 80 / 100 = 13333332. Multiplying before dividing keeps the loss from
        // integer division under one nanosecond.
        if (display != null) {
            // Refresh period in nanoseconds, and 80% of it.
            helper.k = (helper.j = (long) (1E09 / display.getRefreshRate())) * 80L / 100L;
        } else {
            // With no display, both fields get the same fixed negative value instead of a computed
            // period.
            Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate");
            helper.j = -9223372036854775807L;
            helper.k = -9223372036854775807L;
        }
    }

    @Override
    public void accept(Object listener) {
        Exception error = (Exception) this.l;
        ((com.google.android.exoplayer2.drm.c_2.a_2) listener).e(error);
    }

    /**
     * Tag 0 passes the CameraX target and the Void input to CameraX.b. Every other tag reads
     * column 0 of the cursor's current row as a blob, so the cursor must already be positioned on
     * a row.
     */
    @Override
    public final Object apply(Object input) {
        switch (this.k) {
            case 0:
                return CameraX.b((CameraX) this.l, (Void) input);
            default:
                p8.g0_2 decoder = (p8.g0_2) this.l;
                Cursor cursor = (Cursor) input;
                Objects.requireNonNull(decoder);
                return decoder.f(cursor.getBlob(0));
        }
    }

    /**
     * Tag 13 only. Per the log text, an unavailable Auth API or a missing signed-in user means
     * authentication is skipped: each is logged at DEBUG, and applier.a receives a newly built
     * io.grpc.a0_2. Any other exception is logged at WARN with its text and passed to applier.b,
     * wrapped by k0_2.j.f.
     */
    @Override
    public final void b(Exception exc) {
        sg.a_2.a_3 applier = (sg.a_2.a_3) this.l;
        io.grpc.a0_2.f_2<String> headerKey = t8.i_2.b;
        if (exc instanceof FirebaseApiNotAvailableException) {
            Object[] args = new Object[0];
            u8.h_2.b_2 level = u8.h_2.a_5;
            u8.h_2.a(u8.h_2.b_2.DEBUG, "FirestoreCallCredentials", "Firebase Auth API not available, not using authentication.", args);
            applier.a(new io.grpc.a0_2());
        } else if (exc instanceof FirebaseNoSignedInUserException) {
            Object[] args = new Object[0];
            u8.h_2.b_2 level = u8.h_2.a_5;
            u8.h_2.a(u8.h_2.b_2.DEBUG, "FirestoreCallCredentials", "No user signed in, not using authentication.", args);
            applier.a(new io.grpc.a0_2());
        } else {
            Object[] args = {exc};
            u8.h_2.b_2 level = u8.h_2.a_5;
            u8.h_2.a(u8.h_2.b_2.WARN, "FirestoreCallCredentials", "Failed to get token: %s.", args);
            applier.b(k0_2.j.f(exc));
        }
    }

    /**
     * Tag 8 only. Clears the buffer's k to 0 and m to null, then adds the buffer to the owner's
     * collection b, so anything later taken from b starts with those fields reset. A buffer of
     * another subtype fails at the cast before b is touched.
     */
    @Override
    public final void c(e_2 buffer) {
        d_2 owner = (d_2) this.l;
        d_2.c_2 releasedBuffer = (d_2.c_2) buffer;
        Objects.requireNonNull(owner);
        releasedBuffer.k = 0;
        releasedBuffer.m = null;
        owner.b.add(releasedBuffer);
    }

    /**
     * Tag 6 only. Returns 1 when codecInfo.e(format) is true, 0 when it is false, and -1 when the
     * query throws DecoderQueryException. The outcomes therefore order as supported, then
     * unsupported, then failed query.
     */
    @Override
    public final int f(Object info) {
        k_2 format = (k_2) this.l;
        com.google.android.exoplayer2.mediacodec.d_2 codecInfo = (com.google.android.exoplayer2.mediacodec.d_2) info;
        Pattern pattern = MediaCodecUtil.a;
        int score = 0;
        try {
            if (codecInfo.e(format)) {
                score = 1;
            }
            return score;
        } catch (MediaCodecUtil.DecoderQueryException unused) {
            return -1;
        }
    }

    /**
     * Tag 3 only. Wraps the flags in a new r_2.d_2 on each call and passes it, with the stored
     * player, to the listener's onEvents.
     */
    @Override
    public final void g(Object listener, j_2 flags) {
        ((r_2.c_2) listener).onEvents((r_2) this.l, new r_2.d_2(flags));
    }

    /**
     * Tag 10 only. Stores the provider's object as b, increments the counter d, calls listener c
     * with credentials.d() if a listener is set, and then calls b.b(a) on the newly stored object.
     */
    @Override
    public final void h(y8.b_2 provider) {
        n8.b_2 credentials = (n8.b_2) this.l;
        // The inner block locks the same monitor again. Java monitors are reentrant, so it does
        // not block, and the listener call runs with the lock still held.
        synchronized (credentials) {
            credentials.b = (o7.a_2) provider.get();
            synchronized (credentials) {
                credentials.d++;
                o8.l_2 listener = credentials.c;
                if (listener != null) {
                    listener.a(credentials.d());
                }
            }
            credentials.b.b(credentials.a);
        }
    }

    /**
     * Tag 2 sends the stored metadata to onMediaMetadataChanged. Any other tag, in practice 4,
     * sends the player's A field to onAvailableCommandsChanged. A is read when invoke runs, so
     * listeners get its value at dispatch time.
     */
    @Override
    public final void invoke(Object listener) {
        switch (this.k) {
            case 2:
                com.google.android.exoplayer2.n_2 metadata = (com.google.android.exoplayer2.n_2) this.l;
                ((r_2.c_2) listener).onMediaMetadataChanged(metadata);
                return;
            default:
                com.google.android.exoplayer2.h_2 player = (com.google.android.exoplayer2.h_2) this.l;
                ((r_2.c_2) listener).onAvailableCommandsChanged(player.A);
                return;
        }
    }

    /**
     * Tag 15 only. The returned value depends only on the stored response, and a result of another
     * type throws at the cast.
     */
    @Override
    public final com.google.android.gms.tasks.c_2 then(Object result) {
        com.google.firebase.remoteconfig.internal.c_2.a_2 response = (com.google.firebase.remoteconfig.internal.c_2.a_2) this.l;
        com.google.firebase.remoteconfig.internal.b_2 container = (com.google.firebase.remoteconfig.internal.b_2) result;
        int[] table = com.google.firebase.remoteconfig.internal.c_2.j;
        return com.google.android.gms.tasks.d_2.f(response);
    }

    /**
     * Tag 14 only; returns TRUE when task.r() is true and FALSE otherwise. On TRUE, it sets the
     * cache's c to tasks.d_2.f(null) under the cache lock and deletes the storage file under the
     * storage lock. After that, it hands the parsed experiments to remoteConfig.a when both the
     * task result and a are non-null.
     */
    @Override
    public final Object then(com.google.android.gms.tasks.c_2 task) {
        com.google.firebase.remoteconfig.a_2 remoteConfig = (com.google.firebase.remoteconfig.a_2) this.l;
        Objects.requireNonNull(remoteConfig);
        boolean activated = true;
        if (task.r()) {
            com.google.firebase.remoteconfig.internal.a_2 configCache = remoteConfig.c;
            synchronized (configCache) {
                configCache.c = com.google.android.gms.tasks.d_2.f((Object) null);
            }
            h9.d_2 storage = configCache.b;
            synchronized (storage) {
                storage.a.deleteFile(storage.b);
            }
            // A null result is logged as an error, but the method still returns TRUE, because only
            // the r() check clears activated.
            if (task.n() != null) {
                JSONArray experiments = ((com.google.firebase.remoteconfig.internal.b_2) task.n()).d;
                // Parse and update failures are caught and logged, JSONException as an error and
                // AbtException as a warning, so neither changes the TRUE result.
                if (remoteConfig.a != null) {
                    try {
                        remoteConfig.a.c(com.google.firebase.remoteconfig.a_2.a(experiments));
                    } catch (JSONException e) {
                        Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e);
                    } catch (AbtException e) {
                        Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e);
                    }
                }
            } else {
                Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
            }
        } else {
            activated = false;
        }
        return Boolean.valueOf(activated);
    }

    @Override
    public final Result get(Promise promise) {
        // Tag 16 decides inline: an existing file yields FormerUserFlow, a missing one OtherFlow.
        // Tags 17 to 28 forward the promise to a static method on the stored component, and 29 is
        // covered by default.
        switch (this.k) {
            case 16:
                FormerUsersOnboardingTypeComponent formerUsersOnboardingTypeComponent = (FormerUsersOnboardingTypeComponent) this.l;
                oh.m_2.f(formerUsersOnboardingTypeComponent, "this$0");
                Boolean value = (Boolean) formerUsersOnboardingTypeComponent.formerUsersFileComponent.checkIfFileExist().waitForResult().getValue();
                oh.m_2.e(value, "hasInstalledBefore");
                // booleanValue() unboxes the result, so a null value reaching this line throws
                // NullPointerException instead of picking a flow.
                return formerUsersOnboardingTypeComponent.success(value.booleanValue() ? OnboardingVariationType.FormerUserFlow.INSTANCE : OnboardingVariationType.OtherFlow.INSTANCE);
            case 17:
                return StateComponent.supplyState((StateComponent) this.l, promise);
            case 18:
                return UpdatesComponent.runAppDidUpdate((UpdatesComponent) this.l, promise);
            case 19:
                return AppIdentificationCacheComponent.supplyCachedIdentification((AppIdentificationCacheComponent) this.l, promise);
            case 20:
                return AppIdentificationComponent.supplyIdentification((AppIdentificationComponent) this.l, promise);
            case 21:
                return AppLaunchObserverComponent.runAppLaunchMode((AppLaunchObserverComponent) this.l, promise);
            case 22:
                return ApplicationStateComponent.runCurrentApplicationState((ApplicationStateComponent) this.l, promise);
            case 23:
                return ProductLocationStatusComponent.diagnosticsResult((ProductLocationStatusComponent) this.l, promise);
            case 24:
                return CoopCampaignsRequestComponent.supplyCampaigns((CoopCampaignsRequestComponent) this.l, promise);
            case 25:
                return VelteTecSubscriptionRequestComponent.runClearEtagCache((VelteTecSubscriptionRequestComponent) this.l, promise);
            case 26:
                return RecommendedWashPaymentMethodsPageComponent.invokeVelteTecCards((RecommendedWashPaymentMethodsPageComponent) this.l, promise);
            case 27:
                return LocationMessagesCacheComponent.cachedLocationMessagesBody((LocationMessagesCacheComponent) this.l, promise);
            case 28:
                return NewsletterRequestComponent.performSignUp((NewsletterRequestComponent) this.l, promise);
            // Any tag outside 16 to 28 lands here and is cast to
            // HardcodedParkingAreasCacheComponent.
            default:
                return HardcodedParkingAreasCacheComponent.clearCacheBody((HardcodedParkingAreasCacheComponent) this.l, promise);
        }
    }

    /**
     * Tag 1 only. Whatever ExtensionsManager.b returns for the stored Context and completer
     * becomes the resolver's return value, which CallbackToFutureAdapter uses to label the future.
     */
    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return ExtensionsManager.b((Context) this.l, completer);
    }
}
