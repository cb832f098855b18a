/*
 * Describes a page through two providers, one of grid coordinates and one of route bindings.
 * PageBindings and PageRouteBindings compare their ModelFeature fields null-safely with equals and
 * hash them with the 31-multiplier fold. PageCoordinates compares two ints. Of the four route leaf
 * keys, RouteKey and RouteTypeKey compare their FeatureState by reference, while RouteIdKey and
 * RouteTagKey keep Object identity equality.
 */
package app.binding;

import features.FeatureState;
import binding.Key;
import features.ModelFeature;
public class PageBindings implements Key {

    /**
     * Both providers may be null, and a null provider matches only null.
     */
    public final ModelFeature<PageCoordinates> pagesProvider;
    public final ModelFeature<PageRouteBindings> pageRoutesProvider;

    public PageBindings(ModelFeature<PageCoordinates> pages, ModelFeature<PageRouteBindings> pageRoutes) {
        this.pagesProvider = pages;
        this.pageRoutesProvider = pageRoutes;
    }

    @Override public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || obj.getClass() != PageBindings.class) {
            return false;
        }

        PageBindings that = (PageBindings) obj;

        // A mismatch on pagesProvider returns before pageRoutesProvider is examined.
        if (this.pagesProvider != null ?
                !this.pagesProvider.equals(that.pagesProvider) : that.pagesProvider != null) return false;
        if (this.pageRoutesProvider != null ?
                !this.pageRoutesProvider.equals(that.pageRoutesProvider) : that.pageRoutesProvider != null)
            return false;


        return true;
    }

    @Override
    public int hashCode() {
        // Provider hashes 4 and 9 give 31 * 4 + 9 = 133. Two null providers give 0.
        int result = (pagesProvider != null ? pagesProvider.hashCode() : 0);
        result = 31 * result + (pageRoutesProvider != null ? pageRoutesProvider.hashCode() : 0);
        return result;
    }

    /**
     * Value key for a grid position. There is no range check, so negative or very large rows and
     * columns are accepted as given.
     */
    public static class PageCoordinates implements Key {

        public final int row, column;

        public PageCoordinates(int row, int column) {
            this.row = row;
            this.column = column;
        }

        @Override public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || obj.getClass() != PageCoordinates.class) {
                return false;
            }

            PageCoordinates that = (PageCoordinates) obj;

            // Both coordinates must match, so (1, 2) and (2, 1) are different keys.
            if (this.row != that.row) return false;
            if (this.column != that.column) return false;

            return true;
        }

        @Override
        public int hashCode() {
            // The hash is 31 * row + column, so row 2, column 3 gives 65. Distinct positions can
            // collide, such as (0, 31) and (1, 0), which both give 31; equals still tells them
            // apart.
            int result = row;
            result = 31 * result + column;
            return result;
        }

    }

    /**
     * Bundles four route providers, and equals and hashCode cover all four in declaration order.
     */
    public static class PageRouteBindings implements Key {

        public final ModelFeature<RouteKey> pageProvider;
        public final ModelFeature<RouteTypeKey> tagsProvider;
        public final ModelFeature<RouteIdKey> keysProvider;
        public final ModelFeature<RouteTagKey> routeKeysProvider;

        /**
         * Parameter names differ from the fields. tag fills tagsProvider (RouteTypeKey), keys
         * fills keysProvider (RouteIdKey), and routeKeys fills routeKeysProvider (RouteTagKey).
         */
        public PageRouteBindings(ModelFeature<RouteKey> page,
                                 ModelFeature<RouteTypeKey> tag,
                                 ModelFeature<RouteIdKey> keys,
                                 ModelFeature<RouteTagKey> routeKeys) {
            this.pageProvider = page;
            this.tagsProvider = tag;
            this.keysProvider = keys;
            this.routeKeysProvider = routeKeys;
        }


        @Override public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || obj.getClass() != PageRouteBindings .class) {
                return false;
            }

            PageRouteBindings that = (PageRouteBindings) obj;

            if (this.pageProvider != null ?
                        !this.pageProvider.equals(that.pageProvider) :
                        that.pageProvider != null) return false;
            if (this.tagsProvider != null ?
                        !this.tagsProvider.equals(that.tagsProvider) :
                        that.tagsProvider != null) return false;
            if (this.keysProvider != null ?
                        !this.keysProvider.equals(that.keysProvider) :
                        that.keysProvider != null) return false;
            if (this.routeKeysProvider != null ?
                        !this.routeKeysProvider.equals(that.routeKeysProvider) :
                        that.routeKeysProvider != null) return false;

            return true;
        }

        @Override public int hashCode() {
            // With hashes 1, 0, 0 and 0, the fold gives 1 * 31^3 = 29791, so earlier fields are
            // multiplied the most before any int overflow wraps them.
            int result = (pageProvider != null ? pageProvider.hashCode() : 0);
            result = 31 * result + (tagsProvider != null ? tagsProvider.hashCode() : 0);
            result = 31 * result + (keysProvider != null ? keysProvider.hashCode() : 0);
            result = 31 * result + (routeKeysProvider != null ? routeKeysProvider.hashCode() : 0);
            return result;
        }


        /**
         * Equal only to another RouteKey holding the identical FeatureState reference. A null
         * state hashes to 0.
         */
        public static class RouteKey implements Key {

            public final FeatureState state;
            public RouteKey(FeatureState state) {
                this.state = state;
            }
            @Override public boolean equals(Object obj) {
                if (this == obj) return true;
                if (obj == null || obj.getClass() != RouteKey.class) {
                    return false;
                }

                RouteKey that = (RouteKey) obj;

                if (this.state != that.state) return false;

                return true;
            }

            @Override public int hashCode() {
                return state != null ? state.hashCode() : 0;
            }
        }

        /**
         * Same contract as RouteKey, applied to RouteTypeKey.
         */
        public static class RouteTypeKey implements Key {

            public final FeatureState state;
            public RouteTypeKey(FeatureState state) {
                this.state = state;
            }
            @Override public boolean equals(Object obj) {
                if (this == obj) return true;
                if (obj == null || obj.getClass() != RouteTypeKey.class) {
                    return false;
                }

                RouteTypeKey that = (RouteTypeKey) obj;

                if (this.state != that.state) return false;

                return true;
            }

            @Override public int hashCode() {
                return state != null ? state.hashCode() : 0;
            }
        }

        /**
         * Defines no equals or hashCode, so each RouteIdKey equals only itself, whatever state it
         * wraps.
         */
        public static class RouteIdKey implements Key {
            public final FeatureState state;
            public RouteIdKey(FeatureState state) {
                this.state = state;
            }
        }
        /**
         * Like RouteIdKey, this compares by identity, so two RouteTagKeys wrapping the same state
         * are different keys.
         */
        public static class RouteTagKey implements Key {

            public final FeatureState state;
            public RouteTagKey(FeatureState state) {
                this.state = state;
            }
        }
    }

}
