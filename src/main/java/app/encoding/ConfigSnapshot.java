/*
 * Immutable snapshot of a ConfigBuilder: the constructor copies all ten builder values into public
 * final fields, so later changes to the builder do not reach the snapshot's references.
 */
package app.encoding;

import config.ConfigBuilder;

public final class ConfigSnapshot {

    public ConfigSnapshot(final ConfigBuilder builder) {
        this.appId = builder.appId;
        this.appName = builder.appName;
        this.packageName = builder.packageName;
        this.version = builder.version;
        // The cast needs builder.tags to be an ImmutableList at runtime; any other list type
        // throws ClassCastException here.
        this.tags = (ImmutableList) builder.tags;
        this.locale = builder.locale;
        this.enabled = builder.enabled;
        this.debuggable = builder.debuggable;
        this.logging = builder.logging;
        this.sampleRate = builder.sampleRate;
    }

    public final String appId;
    public final String appName;
    public final String packageName;
    public final String version;
    public final ImmutableList<String> tags;
    public final String locale;
    /**
     * Boxed, so a null coming from the builder stays null.
     */
    public final Boolean enabled;
    public final Boolean debuggable;
    public final Boolean logging;
    public final Integer sampleRate;

}
