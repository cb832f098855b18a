/*
 * Bundles a FeatureState with a tag key and an id key, each of which wraps its own FeatureState.
 * The nested keys compare their tag by reference and hash it. FragmentBindings itself keeps Object
 * identity equality.
 */
package app.binding;

import features.FeatureState;
import binding.Key;

/**
 * There is no equals or hashCode override, so two FragmentBindings with identical fields are still
 * distinct map keys.
 */
public class FragmentBindings implements Key {

    public final FeatureState tag;
    public final FragmentTagKey fragmentTagKey;
    public final FragmentIdKey fragmentIdKey;

    /**
     * The three values are independent. Nothing checks that the nested keys wrap the same tag as
     * the outer field.
     */
    public FragmentBindings(FeatureState tag,
                            FragmentTagKey fragmentTagKey,
                            FragmentIdKey fragmentIdKey) {
        this.tag = tag;
        this.fragmentTagKey = fragmentTagKey;
        this.fragmentIdKey = fragmentIdKey;
    }

    public static class FragmentIdKey implements Key {

        public final FeatureState tag;
        public FragmentIdKey(FeatureState tag) {
            this.tag = tag;
        }

        @Override public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || obj.getClass() != FragmentIdKey.class) {
                return false;
            }

            FragmentIdKey that = (FragmentIdKey) obj;

            // Keys match only when both hold the very same FeatureState object, or both hold null.
            if (this.tag != that.tag) return false;

            return true;
        }

        @Override public int hashCode() {
            return (tag != null ? tag.hashCode() : 0);
        }
    }

    public static class FragmentTagKey implements Key {

        public final FeatureState tag;
        public FragmentTagKey(FeatureState tag) {
            this.tag = tag;
        }

        @Override public boolean equals(Object obj) {
            if (this == obj) return true;
            // The exact class check keeps a FragmentTagKey from ever equaling a FragmentIdKey
            // built on the same tag.
            if (obj == null || obj.getClass() != FragmentTagKey.class) {
                return false;
            }

            FragmentTagKey that = (FragmentTagKey) obj;

            if (this.tag != that.tag) return false;

            return true;
        }

        @Override public int hashCode() {
            return (tag != null ? tag.hashCode() : 0);
        }
    }
}
