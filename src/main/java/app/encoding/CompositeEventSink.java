/*
 * Passes each handled event to the sinks chosen at construction: a PriorityTransportFactory when
 * isEnableFirelog is true, then a ClearcutEventSink when isEnableClearcut is true.
 */
package app.encoding;

import android.content.Context;

import androidx.annotation.VisibleForTesting;

import config.ConfigStore;
import java.util.ArrayList;
import java.util.List;

public final class CompositeEventSink implements EventSink {
    @VisibleForTesting
    public final List<EventSink> delegates = new ArrayList<>();

    public CompositeEventSink(Context context, LoggingOptions loggingOptions) {
        if (loggingOptions.isEnableFirelog()) {
            delegates.add(new PriorityTransportFactory(context, loggingOptions));
        }
        if (loggingOptions.isEnableClearcut()) {
            delegates.add(new ClearcutEventSink(context));
        }
    }

    @Override
    public final void handle(ConfigStore event) {
        // With both flags false the list is empty and handle does nothing. An exception from one
        // delegate skips the delegates after it.
        for (EventSink delegate : delegates) {
            delegate.handle(event);
        }
    }
}
