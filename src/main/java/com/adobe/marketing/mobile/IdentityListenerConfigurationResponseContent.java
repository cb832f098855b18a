package com.adobe.marketing.mobile;

import java.util.Iterator;

/**
 * The {@link Event} listener for configuration response events.
 * </p>
 * When privacy status is OPT OUT, Identity clears its identifiers and answers queued identity requests.
 * It also picks up a new Experience Cloud Org ID from the configuration.
 */

public class IdentityListenerConfigurationResponseContent extends ModuleEventListener<IdentityExtension> {

    /**
     * Constructor
     *
     * @param extension the parent {@link IdentityExtension} for this listener
     * @param type      the {@link EventType} for this listener to hear
     * @param source    the {@link EventSource} for this listener to hear
     */
    public IdentityListenerConfigurationResponseContent(IdentityExtension extension, EventType type,
                                                        EventSource source) {
        super(extension, type, source);
    }

    /**
     * If in opt out mode or we need to process a privacy change to opt out mode, reset identity for the opt out and
     * clear/forward any queued events.
     * <p>
     * Reads from the configuration:
     * <ul>
     *     <li>Privacy status</li>
     *     <li>Experience Cloud Org Id</li>
     * </ul>
     *
     * @param event incoming {@link Event}
     */
    @Override
    public void d(final Event event) {
        if (event == null) {
            return;
        }

        a_5.d()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        final IdentityExtension extension = IdentityListenerConfigurationResponseContent.this.a_5;

                        if (event == null) {
                            return;
                        }

                        final EventData eventData = event.g;

                        if (eventData == null) {
                            return;
                        }

                        final MobilePrivacyStatus defaultStatus = IdentityConstants.Defaults.a;
                        // A missing global.privacy falls back to IdentityConstants.Defaults.a.
                        final MobilePrivacyStatus privacyStatus =
                                MobilePrivacyStatus.fromString(eventData.g("global.privacy", defaultStatus.getValue()));
                        final MobilePrivacyStatus optOut = MobilePrivacyStatus.OPT_OUT;

                        if (privacyStatus.equals(optOut)) {
                            final EventData configState = extension.e("com.adobe.module.configuration", event);
                            final EventData hubState = EventHub.s;

                            // B runs only when the configuration shared state exists, lacks
                            // audience.server and itself reports OPT_OUT.
                            if (configState != null && !configState.a("audience.server")) {
                                final ConfigurationSharedStateIdentity configIdentity = new ConfigurationSharedStateIdentity();
                                configIdentity.a(configState);

                                if (configIdentity.b.equals(optOut)) {
                                    extension.B(configIdentity);
                                }
                            }
                        }

                        final int eventNumber = event.i;
                        final MobilePrivacyStatus newStatus =
                                MobilePrivacyStatus.fromString(eventData.g("global.privacy", defaultStatus.getValue()));

                        // Nothing below runs when the status is unchanged, so repeated
                        // configuration events with the same privacy status do not clear
                        // identifiers again.
                        if (extension.p != newStatus) {
                            extension.p = newStatus;
                            Log.c("IdentityExtension",
                                    "processPrivacyChange : Processed privacy change request: [%d]. New privacy status is: (%s).",
                                    eventNumber, extension.p.getValue());

                            if (extension.p == optOut) {
                                // clear stored identifiers
                                extension.h = null;
                                extension.i = null;
                                extension.k = null;
                                extension.l = null;
                                extension.o = null;
                                final LocalStorageService.DataStore dataStore = extension.s();

                                if (dataStore != null) {
                                    // A null store skips removing the synced flag without logging.
                                    dataStore.a("ADOBEMOBILE_AID_SYNCED");
                                }

                                extension.D(null);
                                extension.A();
                                // The triggering event's number is passed on with the result of
                                // x().
                                extension.c(eventNumber, extension.x());

                                // answer queued events, except those asking for the base URL
                                final Iterator<Event> iterator = extension.q.iterator();

                                while (iterator.hasNext()) {
                                    final Event queuedEvent = iterator.next();
                                    final EventData queuedData = queuedEvent.g;

                                    // Queued events carrying baseurl stay queued. All others are
                                    // answered with their own data and removed through the
                                    // iterator, which avoids a ConcurrentModificationException
                                    // while traversing q.
                                    if (queuedData != null && queuedData.a("baseurl")) {
                                        continue;
                                    }

                                    extension.t("IDENTITY_RESPONSE", queuedData, queuedEvent.f);
                                    iterator.remove();
                                }
                            } else if (StringUtils.a(extension.h)) {
                                // On a change to any status other than opt-out, with an empty h, a
                                // sync event numbered like this configuration event is queued
                                // before y() runs.
                                final Event syncEvent = extension.o(eventNumber);
                                extension.q.add(syncEvent);
                                extension.y();
                            }

                            // u() runs on every privacy change, whether or not it is opt-out.
                            extension.u();
                        }

                        // Runs whether or not privacy changed. A non-empty experienceCloud.org
                        // replaces w with a new object built from this event's data.
                        if (!StringUtils.a(eventData.g("experienceCloud.org", null))) {
                            extension.w = new ConfigurationSharedStateIdentity();
                            extension.w.a(eventData);
                            extension.y();
                        }
                    }
                });
    }
}
