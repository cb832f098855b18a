/*
 * Groups ModelFeature providers into nested key objects whose equals and hashCode decide when two
 * bindings match. BindingKeys holds a view provider and a scope provider, and ScopeBindings holds
 * three providers of leaf keys. Each leaf key wraps one FeatureState and compares it by reference.
 * The aggregate classes compare their providers null-safely with equals and hash them with the
 * 31-multiplier fold. Every equals method shown requires the exact runtime class, so a subclass
 * instance never compares equal.
 */
package app.binding;

import features.FeatureState;
import binding.Key;
import features.ModelFeature;
/**
 * Simple bindings for various features
 */
public class BindingKeys implements Key {

    /**
     * Both providers take part in equals and hashCode, so two BindingKeys whose providers are
     * equal per ModelFeature.equals work as the same map key.
     */
    public final ModelFeature<ViewBindings> viewsProvider;
    public final ModelFeature<ScopeBindings> routesProvider;

    /**
     * There are no null checks. Either provider may be null, and equals and hashCode treat null as
     * a value that matches only null and hashes to 0.
     */
    public BindingKeys(ModelFeature<ViewBindings> views,
                       ModelFeature<ScopeBindings> routes) {
        this.viewsProvider = views;
        this.routesProvider = routes;
    }

    @Override public boolean equals(Object obj) {
        if (this == obj) return true;
        // This is an exact class match rather than instanceof, which keeps equals symmetric if
        // BindingKeys is ever extended.
        if (obj == null || obj.getClass() != BindingKeys .class) {
            return false;
        }

        BindingKeys that = (BindingKeys) obj;

        // If this side is null, the other side must be null too. Otherwise the comparison is
        // delegated to ModelFeature.equals.
        if (this.viewsProvider != null ?
                    !this.viewsProvider.equals(that.viewsProvider) :
                        that.viewsProvider != null) return false;
        if (this.routesProvider != null ?
                    !this.routesProvider.equals(that.routesProvider) :
                        that.routesProvider != null) return false;

        return true;
    }

    /**
     * This folds the same two fields as equals, in the same order. For example, provider hashes 5
     * and 7 give 31 * 5 + 7 = 162.
     */
    @Override public int hashCode() {
        int result = (viewsProvider != null ? viewsProvider.hashCode() : 0);
        result = 31 * result + (routesProvider != null ? routesProvider.hashCode() : 0);
        return result;
    }

    /**
     * There is no equals or hashCode override, so ViewBindings compares by identity inherited from
     * Object. Two instances built from the same providers are not equal.
     */
    public static class ViewBindings implements Key {

        /**
         * Filled from the constructor's last argument.
         */
        public final ModelFeature<ViewKey> viewKeyProvider;

        public ViewBindings(
                ModelFeature<HistoryKey> historyKeyProvider,
                ModelFeature<SettingsKey> settingsKeyProvider,
                ModelFeature<SearchKey> searchKeyProvider,
                ModelFeature<DetailKey> detailKeyProvider,
                ModelFeature<ListKey> listKeyProvider,
                ModelFeature<ViewKey> viewKeyProvider
                           ) {
            this.viewKeyProvider = viewKeyProvider;

        }

        /**
         * Equality is by reference on state, while hashCode uses state.hashCode(). The two stay
         * consistent because equal keys share one state object.
         */
        public static class ViewKey implements Key {

            public final FeatureState state;
            public ViewKey(FeatureState state) {
                this.state = state;
            }

            @Override public boolean equals(Object obj) {
                if (this == obj) return true;
                // Each leaf key checks its own exact class, so a ViewKey and a DetailKey wrapping
                // the same state are unequal even though their hashes match.
                if (obj == null || obj.getClass() != ViewKey.class) {
                    return false;
                }

                ViewKey that = (ViewKey) obj;

                // This compares references, not equals: two distinct FeatureState objects that are
                // equal by value still give unequal keys.
                if (this.state != that.state) return false;

                return true;
            }

            @Override public int hashCode() {
                // A null state hashes to 0, and two ViewKeys with null state are equal because
                // null != null is false.
                return (state != null ? state.hashCode() : 0);
            }
        }

        /**
         * Same contract as ViewKey: equal only to another DetailKey holding the identical state
         * object.
         */
        public static class DetailKey implements Key {

            public final FeatureState state;
            public DetailKey(FeatureState state) {
                this.state = state;
            }

            @Override public boolean equals(Object obj) {
                if (this == obj) return true;
                if (obj == null || obj.getClass() != DetailKey.class) {
                    return false;
                }

                DetailKey that = (DetailKey) obj;

                if (this.state != that.state) return false;

                return true;
            }

            @Override public int hashCode() {
                return (state != null ? state.hashCode() : 0);
            }
        }

        /**
         * Same contract as ViewKey, applied to ListKey.
         */
        public static class ListKey implements Key {

            public final FeatureState state;
            public ListKey(FeatureState state) {
                this.state = state;
            }

            @Override public boolean equals(Object obj) {
                if (this == obj) return true;
                if (obj == null || obj.getClass() != ListKey.class) {
                    return false;
                }

                ListKey that = (ListKey) obj;

                if (this.state != that.state) return false;

                return true;
            }

            @Override public int hashCode() {
                return (state != null ? state.hashCode() : 0);
            }
        }

        /**
         * Same contract as ViewKey, applied to SearchKey.
         */
        public static class SearchKey implements Key {

            public final FeatureState state;
            public SearchKey(FeatureState state) {
                this.state = state;
            }

            @Override public boolean equals(Object obj) {
                if (this == obj) return true;
                if (obj == null || obj.getClass() != SearchKey.class) {
                    return false;
                }

                SearchKey that = (SearchKey) obj;

                if (this.state != that.state) return false;

                return true;
            }

            @Override public int hashCode() {
                return (state != null ? state.hashCode() : 0);
            }
        }

        /**
         * Same contract as ViewKey, applied to SettingsKey.
         */
        public static class SettingsKey implements Key {

            public final FeatureState state;
            public SettingsKey(FeatureState state) {
                this.state = state;
            }

            @Override public boolean equals(Object obj) {
                if (this == obj) return true;
                if (obj == null || obj.getClass() != SettingsKey.class) {
                    return false;
                }

                SettingsKey that = (SettingsKey) obj;

                if (this.state != that.state) return false;

                return true;
            }

            @Override public int hashCode() {
                return (state != null ? state.hashCode() : 0);
            }
        }

        /**
         * Same contract as ViewKey, applied to HistoryKey.
         */
        public static class HistoryKey implements Key {

            public final FeatureState state;
            public HistoryKey(FeatureState state) {
                this.state = state;
            }

            @Override public boolean equals(Object obj) {
                if (this == obj) return true;
                if (obj == null || obj.getClass() != HistoryKey.class) {
                    return false;
                }

                HistoryKey that = (HistoryKey) obj;

                if (this.state != that.state) return false;

                return true;
            }

            @Override public int hashCode() {
                return (state != null ? state.hashCode() : 0);
            }
        }

    }

    /**
     * Unlike ViewBindings, this class overrides equals and hashCode, so two ScopeBindings with
     * equal providers match by value.
     */
    public static class ScopeBindings implements Key {

        /**
         * ownerProvider carries ScopeIdKey values and idProvider carries ScopeOwnerKey values.
         * When wiring, follow the type parameters rather than the field names.
         */
        public final ModelFeature<ScopeIdKey> ownerProvider;
        public final ModelFeature<ScopeTagKey> tagProvider;
        public final ModelFeature<ScopeOwnerKey> idProvider;

        public ScopeBindings(ModelFeature<ScopeIdKey> owners,
                             ModelFeature<ScopeTagKey> tags,
                             ModelFeature<ScopeOwnerKey> ids) {
            this.ownerProvider = owners;
            this.tagProvider = tags;
            this.idProvider = ids;
        }

        @Override public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || obj.getClass() != ScopeBindings.class) {
                return false;
            }

            ScopeBindings that = (ScopeBindings) obj;

            // Fields are compared in declaration order, and the method returns at the first
            // mismatch.
            if (this.ownerProvider != null ?
                    !this.ownerProvider.equals(that.ownerProvider) :
                        that.ownerProvider != null) return false;
            if (this.tagProvider != null ?
                        !this.tagProvider.equals(that.tagProvider) :
                    that.tagProvider != null) return false;
            if (this.idProvider != null ?
                    !this.idProvider.equals(that.idProvider) :
                        that.idProvider != null) return false;

            return true;
        }

        /**
         * With field hashes a, b and c, the result is 31 * (31 * a + b) + c. For 1, 2 and 3 that
         * is 31 * 33 + 3 = 1026. The int arithmetic wraps silently on overflow.
         */
        @Override public int hashCode() {
            int result = (ownerProvider != null ? ownerProvider.hashCode() : 0);
            result = 31 * result + (tagProvider != null ? tagProvider.hashCode() : 0);
            result = 31 * result + (idProvider != null ? idProvider.hashCode() : 0);
            return result;
        }
        /**
         * ScopeOwnerKey, ScopeTagKey and ScopeIdKey each follow the ViewKey contract: exact class,
         * with state compared by reference.
         */
        public static class ScopeOwnerKey implements Key {

            public final FeatureState state;
            public ScopeOwnerKey(FeatureState state) {
                this.state = state;
            }

            @Override public boolean equals(Object obj) {
                if (this == obj) return true;
                if (obj == null || obj.getClass() != ScopeOwnerKey.class) {
                    return false;
                }

                ScopeOwnerKey that = (ScopeOwnerKey) obj;

                if (this.state != that.state) return false;

                return true;
            }

            @Override public int hashCode() {
                return (state != null ? state.hashCode() : 0);
            }
        }
        public static class ScopeTagKey implements Key {

            public final FeatureState state;
            public ScopeTagKey(FeatureState state) {
                this.state = state;
            }

            @Override public boolean equals(Object obj) {
                if (this == obj) return true;
                if (obj == null || obj.getClass() != ScopeTagKey.class) {
                    return false;
                }

                ScopeTagKey that = (ScopeTagKey) obj;

                if (this.state != that.state) return false;

                return true;
            }

            @Override public int hashCode() {
                return (state != null ? state.hashCode() : 0);
            }
        }
        public static class ScopeIdKey implements Key {

            public final FeatureState state;
            public ScopeIdKey(FeatureState state) {
                this.state = state;
            }

            @Override public boolean equals(Object obj) {
                if (this == obj) return true;
                if (obj == null || obj.getClass() != ScopeIdKey.class) {
                    return false;
                }

                ScopeIdKey that = (ScopeIdKey) obj;

                if (this.state != that.state) return false;

                return true;
            }

            @Override public int hashCode() {
                return (state != null ? state.hashCode() : 0);
            }
        }

    }
}
