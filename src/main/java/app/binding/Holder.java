package app.binding;

import features.FeatureState;
import binding.Key;

/**
 * The user page's settings feature: ToggleViewModel builds it, UserViewModel reads ref under the
 * holder's lock.
 */
public class Holder implements Key {

    public FeatureState ref;

    public Holder(FeatureState ref) {
        this.ref = ref;
    }

    @Override public boolean equals(Object obj) {
        return obj != null && obj.getClass() == Holder.class && ((Holder) obj).ref == ref;
    }

    @Override public int hashCode() {
        return ref != null ? ref.hashCode() : 0;
    }
}
