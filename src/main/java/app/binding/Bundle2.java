/*
 * Makes the two on/off parts one value key: two instances are equal and hash alike exactly when
 * their target features and their origin features are each equal by ModelFeature's own equals.
 */
package app.binding;

import java.util.Objects;

import features.FeatureState;
import features.ModelFeature;
import binding.Key;

/**
 * The station map / payment feature: a target and an origin, each on or off
 * (PaymentMethodViewModel builds it; MapStationsViewModel holds it).
 */
public class Bundle2 implements Key {

    public final ModelFeature<Target> target;
    public final ModelFeature<Origin> origin;

    public Bundle2(ModelFeature<Target> target, ModelFeature<Origin> origin) {
        this.target = target;
        this.origin = origin;
    }

    @Override public boolean equals(Object obj) {
        // Only the exact class matches, so a subclass never equals a Bundle2; Objects.equals and
        // Objects.hash take null fields, two nulls counting as equal.
        if (obj == null || obj.getClass() != Bundle2.class) return false;
        Bundle2 that = (Bundle2) obj;
        return Objects.equals(target, that.target) && Objects.equals(origin, that.origin);
    }

    @Override public int hashCode() {
        return Objects.hash(target, origin);
    }

    /**
     * Target and Origin add nothing to Part, so only their class keeps a target from equalling an
     * origin with the same state.
     */
    public static class Target extends Frame.Part {
        public Target(FeatureState state) { super(state); }
    }

    public static class Origin extends Frame.Part {
        public Origin(FeatureState state) { super(state); }
    }
}
