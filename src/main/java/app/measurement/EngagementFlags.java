/*
 * Flag check backed by measurement.collection.redundant_engagement_removal_enabled, which defaults
 * to false. It is built from a factory for the measurement URI.
 */
package app.measurement;

public final class EngagementFlags implements FlagCheck {
    public static final FlagBase<Boolean> REDUNDANT_ENGAGEMENT_FLAG;

    static {
        FlagFactory flagFactory = new FlagFactory(UriBuilder.build("com.google.android.gms.measurement"));
        // This flag is built but not stored, and neither is the long flag two lines down; only the
        // redundant-removal flag is kept.
        flagFactory.createBooleanFlag("measurement.collection.efficient_engagement_reporting_enabled_2", true);
        REDUNDANT_ENGAGEMENT_FLAG = flagFactory.createBooleanFlag("measurement.collection.redundant_engagement_removal_enabled", false);
        flagFactory.createLongFlag("measurement.id.collection.redundant_engagement_removal_enabled", 0L);
    }

    @Override // app.measurement.FlagCheck
    public final boolean isEnabled() {
        return REDUNDANT_ENGAGEMENT_FLAG.get().booleanValue();
    }
}
