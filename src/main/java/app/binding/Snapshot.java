/*
 * Makes the payment feature one value key: two snapshots are equal only when anchor, slot and
 * stationMapFeature are each equal, so a change in the station map feature alone makes them
 * unequal. Anchor and Slot differ only by class.
 */
package app.binding;

import java.util.Objects;

import features.FeatureState;
import features.ModelFeature;
import binding.Key;

/**
 * The payment feature that PaymentMethodViewModel builds: anchor and slot, each on or off, and
 * the station map feature (stationMapFeature: target and origin) MapStationsViewModel reads.
 */
public class Snapshot implements Key {

    public final ModelFeature<Anchor> anchor;
    public final ModelFeature<Slot> slot;
    public final ModelFeature<Bundle2> stationMapFeature;

    public Snapshot(ModelFeature<Anchor> anchor, ModelFeature<Slot> slot, ModelFeature<Bundle2> bundle) {
        this.anchor = anchor;
        this.slot = slot;
        this.stationMapFeature = bundle;
    }

    @Override public boolean equals(Object obj) {
        if (obj == null || obj.getClass() != Snapshot.class) return false;
        Snapshot that = (Snapshot) obj;
        // Only the exact class matches; null fields are allowed, and two nulls count as equal.
        return Objects.equals(anchor, that.anchor) && Objects.equals(slot, that.slot) && Objects.equals(stationMapFeature, that.stationMapFeature);
    }

    @Override public int hashCode() {
        return Objects.hash(anchor, slot, stationMapFeature);
    }

    public static class Anchor extends Frame.Part {
        public Anchor(FeatureState state) { super(state); }
    }

    public static class Slot extends Frame.Part {
        public Slot(FeatureState state) { super(state); }
    }
}
