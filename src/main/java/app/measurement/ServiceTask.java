/*
 * One call to the k1_2 service held by a ServiceHost, chosen by taskType and answered through a
 * ResultCallback. a() picks the service method from taskType and hands it the callback; b()
 * reports a null result to that same callback. Both read owner.service when they run, not at
 * construction.
 */
package app.measurement;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.d_2;
import com.google.android.gms.internal.measurement.k1_2;

import java.util.Objects;

public final class ServiceTask extends d_2 {
    public final int taskType;
    public final ServiceHost owner;
    public final ResultCallback callback;

    public ServiceTask(ServiceHost serviceHost, ResultCallback resultCallback, int type) {
        super(serviceHost, true);
        this.taskType = type;
        // Every branch stores the same owner and callback, so the type only matters later, in a
        // and b.
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    if (type != 4) {
                        this.owner = serviceHost;
                        this.callback = resultCallback;
                        return;
                    }
                    this.owner = serviceHost;
                    this.callback = resultCallback;
                    return;
                }
                this.owner = serviceHost;
                this.callback = resultCallback;
                return;
            }
            this.owner = serviceHost;
            this.callback = resultCallback;
            return;
        }
        this.owner = serviceHost;
        this.callback = resultCallback;
    }

    @Override // com.google.android.gms.internal.measurement.d_2
    public final void a() throws RemoteException {
        int type = this.taskType;
        if (type == 0) {
            k1_2 service = this.owner.service;
            // Throws a NullPointerException with the message "null reference" if the host has no
            // service at the time of the call.
            Objects.requireNonNull(service, "null reference");
            service.getGmpAppId(this.callback);
            return;
        }
        if (type == 1) {
            k1_2 service = this.owner.service;
            Objects.requireNonNull(service, "null reference");
            service.getCachedAppInstanceId(this.callback);
            return;
        }
        if (type == 2) {
            k1_2 service = this.owner.service;
            Objects.requireNonNull(service, "null reference");
            service.generateEventId(this.callback);
        } else if (type != 3) {
            k1_2 service = this.owner.service;
            Objects.requireNonNull(service, "null reference");
            service.getCurrentScreenClass(this.callback);
        } else {
            k1_2 service = this.owner.service;
            Objects.requireNonNull(service, "null reference");
            service.getCurrentScreenName(this.callback);
        }
    }

    @Override // com.google.android.gms.internal.measurement.d_2
    public final void b() {
        int type = this.taskType;
        // Whatever the type, every branch passes null to onResult.
        if (type == 0) {
            this.callback.onResult(null);
            return;
        }
        if (type == 1) {
            this.callback.onResult(null);
            return;
        }
        if (type == 2) {
            this.callback.onResult(null);
        } else if (type != 3) {
            this.callback.onResult(null);
        } else {
            this.callback.onResult(null);
        }
    }
}
