package com.adobe.marketing.mobile;

/**
 * The event listener registered with the SDK by the {@link ConfigurationExtension}.
 * <p>
 * This listener is responsible for initiating the process of configuring the SDK.
 *
 * @see ConfigurationExtension
 * @see Event
 */
class ConfigurationListenerBootEvent extends ModuleEventListener<ConfigurationExtension> {

    /**
     * Constructor.
     * <p>
     * Calls the super constructor of {@link ModuleEventListener}.
     *
     * @param extension the parent {@link ConfigurationExtension} for this listener
     * @param type the {@link EventType} for this listener to hear
     * @param source the {@link EventSource} for this listener to hear
     */
    public ConfigurationListenerBootEvent(final ConfigurationExtension extension, final EventType type,
            final EventSource source) {
        super(extension, type, source);
    }

    /**
     * First, uses the cached remote rules if a last known rules URL exists, then processes the cached configuration
     * file, if one exists. If no cached configuration is loaded, the bundled ADBMobileConfig.json will be loaded.
     * <p>
     *
     * @param event incoming {@link Event}
     */
    @Override
    public void d(final Event event) {
        final ConfigurationExtension extension = this.a_5;

        final LocalStorageService.DataStore dataStore = extension.p();
        String lastKnownRulesUrl = null;

        if (dataStore != null) {
            // Null when the key was never stored, which skips the cached-rules step below.
            lastKnownRulesUrl = dataStore.l("config.last.rules.url",
                    null);
            Log.c("ConfigurationExtension", "Last known rules URL loaded from persistence - %s",
                    lastKnownRulesUrl);
        } else {
            Log.a("ConfigurationExtension",
                    "%s (Storage Service), unable to load the last known rules URL from persistence",
                    "Unexpected Null Value");
        }

        // Cached rules are read only when a stored URL exists and g is non-null; otherwise boot
        // goes straight to configuration.
        if (!StringUtils.a(lastKnownRulesUrl) &&
                extension.g != null) {
            try {
                final RemoteDownloader rulesDownloader =
                        new RulesRemoteDownloader(extension.g.a(),
                                extension.g.e(), extension.g.g(),
                                lastKnownRulesUrl,
                                "configRules");
                // Only the cached rules are read here. A MissingPlatformServicesException is
                // logged, and boot continues with the configuration steps.
                extension.t(rulesDownloader.a.f(rulesDownloader.c, rulesDownloader.d, false));
            } catch (final MissingPlatformServicesException ex) {
                Log.a("ConfigurationExtension",
                        "Unable to read cached remote rules. Exception: (%s)",
                        ex);
            }
        }

        Log.c("ConfigurationExtension", "Processing boot configuration event");

        extension.v();

        final String cachedAppId = extension.r();
        boolean cachedConfigLoaded = false;

        if (!StringUtils.a(cachedAppId)) {
            // The cached app ID is stored in h before the config file for that ID is looked up.
            extension.h.a(cachedAppId);

            // load the cached config file if available
            final ConfigurationDownloader configFileDownloader = extension.o(cachedAppId);

            if (configFileDownloader != null) {
                String cachedConfig = configFileDownloader.j();

                if (!StringUtils.a(cachedConfig)) {
                    Log.a("ConfigurationExtension", "Cached configuration loaded. \n %s",
                            cachedConfig);
                    // Setting cachedConfigLoaded after applying the cached file prevents the
                    // bundled-file fallback below.
                    extension.m(cachedConfig, event, false);
                    cachedConfigLoaded = true;
                } else {
                    Log.c("ConfigurationExtension", "Nothing is loaded from cached file");
                }
            }
        }

        // A cached config always wins; ADBMobileConfig.json is read only when no cached config was
        // applied.
        if (cachedConfigLoaded) {
            return;
        }

        // Fallback to bundled config file
        if (!extension.s(event, "ADBMobileConfig.json")) {
            // bundled config not loaded; apply the extension's map when it has entries
            if (!extension.m.a.isEmpty()) {
                // Reached only when neither the cached nor the bundled config was applied; an
                // empty map leaves configuration untouched.
                extension.l(event, extension.m, true);
            }
        }
    }
}
