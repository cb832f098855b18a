/*
 * Sends events from a ConfigStore to one of two byte-array transports, chosen by the event type in
 * LoggingOptions. The constructor initialises o_2 with the context, gets a transport factory from
 * it, and wraps two suppliers built from that factory in providers. Each handle call reads the
 * event type, picks a provider, and passes it the events wrapped by encodeByPriority according to
 * the configured priority.
 */
package app.encoding;

import android.content.Context;
import androidx.annotation.VisibleForTesting;
import b3.o_2;
import config.ConfigStore;
import suppliers.PrimaryTransportSupplier;
import suppliers.SecondaryTransportSupplier;
import y2.c_2;
import y2.f_2;
import y2.g_2;
import y8.b_2;
import z2.a_2;

public final class PriorityTransportFactory implements EventSink {
    /**
     * Holds the event type and priority, which are read again on every handle call.
     */
    public final LoggingOptions config;
    public final b_2<f_2<byte[]>> primaryProvider;
    public final b_2<f_2<byte[]>> secondaryProvider;

    public PriorityTransportFactory(Context context, LoggingOptions loggingOptions) {
        this.config = loggingOptions;
        o_2.c(context);
        // o_2.c(context) runs before o_2.a() is used, and both transport suppliers are built from
        // this one factory.
        g_2 transportFactory = o_2.a().d(a_2.e);
        this.primaryProvider = new p7.o_2<>(new PrimaryTransportSupplier(transportFactory, 2));
        this.secondaryProvider = new p7.o_2<>(new SecondaryTransportSupplier(transportFactory, 2));
    }

    @VisibleForTesting
    public static c_2<byte[]> encodeByPriority(LoggingOptions loggingOptions, ConfigStore configStore) {
        int firelogEventType = loggingOptions.getFirelogEventType();
        // For example, event type 3 with priority HIGHEST yields c_2.f(getEvents(3, false)).
        // VERY_LOW uses c_2.e, and every other priority falls to c_2.d.
        switch (loggingOptions.getFirelogEventPriority()) {
            case VERY_LOW:
                return c_2.e(configStore.getEvents(firelogEventType, false));
            case HIGHEST:
                return c_2.f(configStore.getEvents(firelogEventType, false));
            default:
                return c_2.d(configStore.getEvents(firelogEventType, false));
        }
    }

    // Event type 0 goes through the primary transport, all others through the secondary one.
    @Override
    public final void handle(ConfigStore configStore) {
        if (this.config.getFirelogEventType() == 0) {
            // get() is called on each event, and the provider's transport receives the
            // priority-wrapped events through b().
            this.primaryProvider.get().b(encodeByPriority(this.config, configStore));
        } else {
            this.secondaryProvider.get().b(encodeByPriority(this.config, configStore));
        }
    }
}
