/*
 * Builder for z_2 messages, seeded through the superclass with the instance that z_2.s() returns.
 * The token argument is not used.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.s0_2;
import com.google.android.gms.internal.measurement.z_2;

public final class ConfigBuilder extends s0_2<z_2, ConfigBuilder> {
    public ConfigBuilder(unnamed.BuilderToken token) {
        super(z_2.s());
    }
}
