/*
 * Pairs a FeatureState with a Boolean flag, but the key's identity in equals and hashCode comes
 * from the state alone.
 */
package app.binding;

import features.FeatureState;
import binding.Key;

public class SessionKey2 implements Key {

    public final FeatureState key;
    public final Boolean flag;
    public SessionKey2(FeatureState key, Boolean flag) {
        this.key = key;
        this.flag = flag;

    }

    @Override public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || obj.getClass() != SessionKey2.class) {
            return false;
        }

        SessionKey2 that = (SessionKey2) obj;

        // flag is not read here or in hashCode, so keys differing only in flag are equal. key is
        // compared by reference.
        if (this.key != that.key) return false;

        return true;
    }

    @Override public int hashCode() {
        return (key != null ? key.hashCode() : 0);
    }
}
