package com.adobe.marketing.mobile;

import java.util.Map;

/**
 * The event listener registered with the SDK by the {@link CampaignClassicExtension}.
 * This listener is responsible for passing control of any {@code REQUEST_CONTENT} events to the
 * registered CampaignClassic extension to process the event.
 *
 * @see CampaignClassicExtension
 * @see Event
 */
class CampaignClassicListenerRequestContent extends ModuleEventListener<CampaignClassicExtension> {

    /**
     * Constructor.
     * <p>
     * Calls the super constructor of {@link ModuleEventListener}.
     *
     * @param extension the parent {@link CampaignClassicExtension} for this listener
     * @param eventType the {@link EventType} for this listener to hear
     * @param eventSource the {@link EventSource} for this listener to hear
     */
    public CampaignClassicListenerRequestContent(final CampaignClassicExtension extension, final EventType eventType, final EventSource eventSource) {
        super(extension, eventType, eventSource);
    }

    /**
     * Passes any register device or track requests to the registered {@link CampaignClassicExtension}.
     *
     * @param event incoming {@link Event}
     */
    @Override
    public void d(final Event event) {
        final EventData eventData = event.g;

        // Null data, or data for which c() is true, goes to the log branch below; every other
        // event is judged by its flags.
        if (eventData != null && !eventData.c()) {

            // Registration takes precedence: when registerdevice is true, any trackreceive or
            // trackclick flags in the same event are ignored.
            if (eventData.d("registerdevice", false)) {
                final String token = eventData.g("devicetoken", null);
                final String userKey = eventData.g("userkey", null);
                final PermissiveVariantSerializer variantSerializer = PermissiveVariantSerializer.a;
                Map additionalParams = null;

                try {
                    // If additionalparameters is absent or not readable as a map, the
                    // VariantException is swallowed and the task receives null.
                    additionalParams = Variant.x(eventData.a_5, "additionalparameters").u(variantSerializer);
                } catch (final VariantException e) {
                    // additional parameters stay null
                }

                final Map<String, String> deviceInfo = eventData.h("deviceinfo", null);
                a_5.d().execute(new CampaignClassicExtension.RegisterDeviceTask(a_5, event, token, additionalParams, deviceInfo, userKey));
                return;
            }

            final boolean trackReceive = eventData.a("trackreceive");
            final boolean trackClick = eventData.a("trackclick");

            // Events with neither tracking flag set are dropped without logging.
            if (trackReceive || trackClick) {
                final Map<String, String> campaignInfo = eventData.h("trackinfo", null);
                // When both flags are set, receive wins and the type is "1"; click alone gives
                // "2".
                final String type = trackReceive ? "1" : "2";
                a_5.d().execute(new CampaignClassicExtension.ProcessRequestContentTask(a_5, event, campaignInfo, type));
                return;
            }
        } else {
            Log.a("CampaignClassicExtension", "Failed to process campaign classic REQUEST_CONTENT event (eventData was null)");
        }
    }

}
