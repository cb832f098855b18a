/*
 * Decides whether a remote config fetch may go to the network. It answers from local storage when
 * the last fetch lies within the throttle interval, and fails with a throttled exception while a
 * backoff end time is still ahead. Otherwise it starts a fetch using the installation id and
 * token. The same class also serves as a listener event that calls one of three methods on an x_2
 * target by dispatchKind; the remote-config constructor fixes dispatchKind to 3, so its invoke
 * takes the default branch.
 */
package app.dispatch;

import android.text.format.DateUtils;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.dispatch.x_2;

public final class FetchThrottleCallback implements h5.n_2.a_2, Continuation {
    public FetchThrottleCallback(ConfigFetchHandler configManager, long throttleSeconds) {
        this.dispatchKind = 3;
        this.target = configManager;
        this.throttleSeconds = throttleSeconds;
    }

    @Override
    public Object then(Task task) {
        ConfigFetchHandler fetchHandler = (ConfigFetchHandler) this.target;
        Date currentTime = new Date(System.currentTimeMillis());
        Date throttledEndTime = null;
        // The last-fetch check runs only when task.r() is true; otherwise control goes straight to
        // the backoff check.
        if (task.r()) {
            ConfigMetadataClient metadataClient = fetchHandler.g;
            Date lastFetchTime = new Date(metadataClient.a.getLong("last_fetch_time_in_millis", -1L));
            boolean fetchedRecently;
            // A stored time equal to ConfigMetadataClient.d counts as no previous fetch.
            if (lastFetchTime.equals(ConfigMetadataClient.d)) {
                fetchedRecently = false;
            } else {
                // Example: with throttleSeconds 3600 and a last fetch at 10:00, any call before
                // 11:00 is answered from local storage.
                fetchedRecently = currentTime.before(
                        new Date(TimeUnit.SECONDS.toMillis(this.throttleSeconds) + lastFetchTime.getTime()));
            }
            // The last fetch is still within the interval: answer from local storage
            if (fetchedRecently) {
                return Tasks.f(new ConfigFetchHandler.FetchResponse(currentTime, 2, null, null));
            }
        }
        // Only a backoff end time later than now throttles; an equal or earlier one lets the fetch
        // proceed.
        Date backoffEndTime = fetchHandler.g.a().b;
        if (currentTime.before(backoffEndTime)) {
            throttledEndTime = backoffEndTime;
        }
        Task fetchTask;
        if (throttledEndTime != null) {
            // Example: 90000 ms remaining becomes 90 seconds, which formatElapsedTime renders as
            // 01:30 in the message.
            long remainingMillis = throttledEndTime.getTime() - currentTime.getTime();
            String message = String.format("Fetch is throttled. Please wait before calling fetch again: %s",
                    DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(remainingMillis)));
            fetchTask = Tasks.e(new FirebaseRemoteConfigFetchThrottledException(message, throttledEndTime.getTime()));
        } else {
            // Both installation tasks start here, and o8.l_2 receives them along with currentTime
            // once the combined task completes on fetchHandler.c.
            Task<String> installationId = fetchHandler.a.getId();
            Task<z8.f_2> installationToken = fetchHandler.a.a(false);
            fetchTask = Tasks.h(installationId, installationToken).l(fetchHandler.c,
                    new o8.l_2(fetchHandler, installationId, installationToken, currentTime));
        }
        // The throttled and network paths share this final continuation and the same currentTime;
        // the local-storage answer returns earlier and skips it.
        return fetchTask.l(fetchHandler.c, new androidx.profileinstaller.b_2(fetchHandler, currentTime));
    }

    @Override
    public final void invoke(Object target) {
        // Cases 0 and 1 call r0 and n; any other value, including 3, calls e.
        switch (dispatchKind) {
            case 0:
                ((x_2) target).r0();
                return;
            case 1:
                ((x_2) target).n();
                return;
            default:
                ((x_2) target).e();
                return;
        }
    }

    public FetchThrottleCallback(x_2.a_2 callback, long delayMillis,
            int dispatchKind) {
        this.dispatchKind = dispatchKind;
        this.target = callback;
        this.throttleSeconds = delayMillis;
    }

    public final int dispatchKind;
    public final Object target;
    public final long throttleSeconds;
}
