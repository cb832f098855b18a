/*
 * Config source gated by one boolean flag, measurement.config.persist_last_modified, which
 * defaults to false. isAvailable always returns true.
 */
package app.measurement;

public final class ConfigFlags implements ConfigSource {
    public static final FlagBase<Boolean> LAST_MODIFIED_FLAG;

    static {
        FlagFactory flagFactory = new FlagFactory(UriBuilder.build("com.google.android.gms.measurement"));
        LAST_MODIFIED_FLAG = flagFactory.createBooleanFlag("measurement.config.persist_last_modified", false);
        // This long flag is created but not kept in any field.
        flagFactory.createLongFlag("measurement.id.config.persist_last_modified", 0L);
    }

    @Override // app.measurement.ConfigSource
    public final boolean isAvailable() {
        return true;
    }

    @Override // app.measurement.ConfigSource
    public final boolean isEnabled() {
        return LAST_MODIFIED_FLAG.get().booleanValue();
    }
}
