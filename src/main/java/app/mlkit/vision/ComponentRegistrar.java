/*
 * Builds an object from the set that the given container returns for one class key, and exposes a
 * single stateless instance for reuse.
 */
package app.mlkit.vision;

import com.google.mlkit.vision.common.internal.b_2;

import java.util.Set;

import p7.d_2;
import p7.g_2;

public final class ComponentRegistrar implements g_2 {
    public static final g_2 INSTANCE = new ComponentRegistrar();

    @Override
    public final Object a(d_2 componentContainer) {
        Set registrations = componentContainer.c(b_2.a_2.class);
        return new b_2(registrations);
    }
}
