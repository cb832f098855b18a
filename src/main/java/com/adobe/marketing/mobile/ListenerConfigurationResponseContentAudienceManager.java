/*
 * Handles configuration response events for the audience extension by moving the work onto the
 * extension's executor and applying the event's privacy status there. On opt-out, and when the
 * network service and audience state exist, it may send an opt-out hit to the configured server
 * and always dispatches an event saying whether that hit was sent. It then passes the event to
 * extension.s, answers each queued event with an empty map and empties the queue. Finally it
 * updates the hits database to match the status and calls extension.p().
 */
package com.adobe.marketing.mobile;

import java.util.Collections;

/**
 * Listens for privacy related changes.
 */
class ListenerConfigurationResponseContentAudienceManager extends ModuleEventListener<AudienceExtension> {

    /**
     * Constructor.
     *
     * @param parentExtension parent {@link AudienceExtension} instance
     * @param eventType       the {@link EventType} this listener hears
     * @param eventSource     the {@link EventSource} this listener hears
     */
    public ListenerConfigurationResponseContentAudienceManager(final AudienceExtension parentExtension, final EventType eventType, final EventSource eventSource) {
        super(parentExtension, eventType, eventSource);
    }

    /**
     * Attempts to process a configuration response event and updates the privacy status.
     *
     * @param event {@link Event} to be processed
     */
    @Override
    public void d(final Event event) {
        // Events without data are dropped here without logging; the rest run later on the executor
        // returned by d(), not on the caller's thread.
        if (event.g != null) {
            Log.c("ListenerConfigurationResponseContentAudienceManager", "hear - Processing Configuration response.");
            a_5.d().execute(new Runnable() {
                @Override
                public void run() {
                    final AudienceExtension extension = ListenerConfigurationResponseContentAudienceManager.this.a_5;
                    final AudienceState state = extension.n();

                    if (event == null || state == null) {
                        Log.d("AudienceExtension", "processConfiguration - No event can be processed");
                        return;
                    }

                    final EventData eventData = event.g;
                    final AudienceHitsDatabase database = extension.m();

                    if (eventData == null) {
                        Log.d("AudienceExtension",
                                "processConfiguration - Not processing configuration as no configuration info.");
                        return;
                    }

                    // The status is stored on the audience state before the opt-out branch and the
                    // database switch, and both of those act on this same value.
                    final MobilePrivacyStatus status = MobilePrivacyStatus.fromString(eventData.g("global.privacy", ""));
                    state.f = status;

                    if (status.equals(MobilePrivacyStatus.OPT_OUT)) {
                        final NetworkService networkService = extension.g.a();
                        final AudienceState currentState = extension.n();

                        if (networkService != null && currentState != null) {
                            final String server = eventData.g("audience.server", null);
                            final String uuid = currentState.b();
                            final boolean optOutHitSent = !StringUtils.a(server) && !StringUtils.a(uuid);

                            if (optOutHitSent) {
                                final String url = String.format("https://%s/demoptout.jpg?", server)
                                        + String.format("d_uuid=%s", uuid);
                                // Falls back to 2 when audience.timeout is absent, and the same
                                // value is passed for both timeout arguments.
                                final int timeout = eventData.e("audience.timeout", 2);
                                networkService.a(url, NetworkService.HttpCommand.GET, null, null, timeout, timeout,
                                        new AudienceExtension.OptOutHitCallback(extension));
                            }

                            // tell listeners whether the opt-out hit was sent
                            final ModuleEventDispatcher dispatcher = extension.j;
                            final EventData optOutData = new EventData();
                            // The flag is dispatched even when false, so listeners also learn when
                            // no hit went out because the server or uuid was empty.
                            optOutData.k("optedouthitsent", optOutHitSent);
                            final Event.Builder builder = new Event.Builder("Audience Manager Opt Out Event",
                                    EventType.f, EventSource.j);
                            builder.e();
                            builder.a.g = optOutData;
                            final Event optOutEvent = builder.a();
                            dispatcher.a.h(optOutEvent);
                        } else {
                            // In this branch no opt-out event is dispatched, but the event still
                            // goes to extension.s and the queue is still answered and cleared
                            // below.
                            Log.d("AudienceExtension",
                                    "SendOptOutHit - Unable to send opt-out signal to Audience service, platform network service unavailable.");
                        }

                        extension.s(event);

                        // answer queued events with empty results
                        for (final Event queuedEvent : extension.l) {
                            // Each queued request gets an empty result instead of being left
                            // waiting; clearing only after the loop keeps the collection unchanged
                            // while the for-each walks it.
                            extension.l(Collections.emptyMap(), queuedEvent);
                        }

                        extension.l.clear();
                    }

                    if (database != null) {
                        // OPT_IN calls f() on the hits queue; OPT_OUT sets its l flag and calls
                        // a(), which the log says clears queued hits; UNKNOWN only sets the flag
                        // and keeps queued hits, which the log calls suspending.
                        switch (status) {
                            case OPT_IN:
                                Log.a("AudienceHitsDatabase",
                                        "updatePrivacyStatus - Privacy opted-in: Attempting to send AAM queued hits from database");
                                database.c.f();
                                break;

                            case OPT_OUT:
                                database.c.l = true;
                                Log.a("AudienceHitsDatabase",
                                        "updatePrivacyStatus - Privacy opted-out: Clearing AAM queued hits from database");
                                database.c.a();
                                break;

                            case UNKNOWN:
                                database.c.l = true;
                                Log.a("AudienceHitsDatabase",
                                        "updatePrivacyStatus - Privacy opt-unknown: Suspend Audience database");
                                break;

                            default:
                                break;
                        }
                    } else {
                        Log.d("AudienceExtension",
                                "processConfiguration - Audience Database not initialized. Unable to update privacy status");
                    }

                    // Reached on every path that gets past the early returns, including when the
                    // database is missing.
                    extension.p();
                }
            });
        }
    }
}
