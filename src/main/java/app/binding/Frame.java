/*
 * Makes the five parts one value key: a Frame equals another only when each part matches its
 * counterpart. Each part is equal only to a part of its own class with the same state, compared by
 * reference. Envelope also compares its mode. Hashes follow the same fields, so equal frames
 * always hash alike.
 */
package app.binding;

import java.util.Objects;

import features.FeatureState;
import binding.Key;

/**
 * The list feature that SelectionViewModel builds: five parts, each on or off; the envelope also
 * carries the selected type.
 */
public class Frame implements Key {

    public final Envelope envelope;
    public final Pointer pointer;
    public final Probe probe;
    public final Marker marker;
    public final Cursor2 cursor;

    public Frame(Envelope envelope, Pointer pointer, Probe probe, Marker marker, Cursor2 cursor) {
        this.envelope = envelope;
        this.pointer = pointer;
        this.probe = probe;
        this.marker = marker;
        this.cursor = cursor;
    }

    @Override public boolean equals(Object obj) {
        // Only the exact class matches; a null part equals only a null part in the same slot.
        if (obj == null || obj.getClass() != Frame.class) return false;
        Frame that = (Frame) obj;
        return Objects.equals(envelope, that.envelope) && Objects.equals(pointer, that.pointer)
                && Objects.equals(probe, that.probe) && Objects.equals(marker, that.marker)
                && Objects.equals(cursor, that.cursor);
    }

    @Override public int hashCode() {
        return Objects.hash(envelope, pointer, probe, marker, cursor);
    }

    /** A part that is on or off; the parts differ only by class. */
    public static class Part implements Key {
        public final FeatureState state;

        public Part(FeatureState state) {
            this.state = state;
        }

        @Override public boolean equals(Object obj) {
            // The getClass test keeps, say, a Pointer and a Probe with the same state unequal.
            // Because it passes only for the same class, the cast to Part and Envelope's later
            // cast to Envelope cannot fail.
            return obj != null && obj.getClass() == getClass() && ((Part) obj).state == state;
        }

        @Override public int hashCode() {
            // Parts of different classes with the same state hash alike but stay unequal, which
            // the hash contract allows.
            return state != null ? state.hashCode() : 0;
        }
    }

    public static class Envelope extends Part {
        public enum Mode { cpr }

        public final Mode mode;

        public Envelope(FeatureState state, Mode mode) {
            super(state);
            this.mode = mode;
        }

        /**
         * Envelopes with the same state but different modes are unequal; a null mode matches only
         * a null mode.
         */
        @Override public boolean equals(Object obj) {
            return super.equals(obj) && ((Envelope) obj).mode == mode;
        }

        @Override public int hashCode() {
            return 31 * super.hashCode() + (mode != null ? mode.hashCode() : 0);
        }
    }

    public static class Pointer extends Part {
        public Pointer(FeatureState state) { super(state); }
    }

    public static class Probe extends Part {
        public Probe(FeatureState state) { super(state); }
    }

    public static class Marker extends Part {
        public Marker(FeatureState state) { super(state); }
    }

    public static class Cursor2 extends Part {
        public Cursor2(FeatureState state) { super(state); }
    }
}
