package app.binding;

import features.FeatureState;
import binding.Key;

/**
 * A feature that is on or off: AppModeComponent builds it from the app mode, the user page reads
 * ref (its details and search providers).
 */
public class Reference implements Key {

    public final FeatureState ref;

    public Reference(FeatureState ref) {
        this.ref = ref;
    }

    @Override public boolean equals(Object obj) {
        return obj != null && obj.getClass() == Reference.class && ((Reference) obj).ref == ref;
    }

    @Override public int hashCode() {
        return ref != null ? ref.hashCode() : 0;
    }
}
