/*
 * Single-method contract for consumers of ConfigStore events; CompositeEventSink implements it and
 * forwards events to the sinks it holds.
 */
package app.encoding;

import config.ConfigStore;

public interface EventSink {
    void handle(final ConfigStore event);
}
