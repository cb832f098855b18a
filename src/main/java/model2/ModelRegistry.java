/*
 * Builds a lookup from remote model classes to their providers, filled once from a set of
 * registrations in the constructor.
 */
package model2;

import androidx.annotation.RecentlyNonNull;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import providers.Provider;

/**
 * Maps remote model classes to the providers registered for them.
 */
public class ModelRegistry {

    public final Map<Class<? extends RemoteModel>, Provider<Object>> bindings =
            new HashMap<>();

    public ModelRegistry(
            @RecentlyNonNull Set<Registration> registrations) {

        for (Registration registration : registrations) {
            // If two registrations share a class, the later one in the set's iteration order
            // replaces the earlier one.
            bindings.put(registration.modelClass, registration.translator);
        }
    }

    /**
     * Pairs a remote model class with its provider.
     */
    public static class Registration {

        public final Class<? extends RemoteModel> modelClass;

        public final Provider<Object> translator;

        /**
         * The type parameter ties modelClass to a RemoteModel subclass at the call site, while the
         * field keeps only the wildcard.
         */
        public <RemoteT extends RemoteModel> Registration(
                @RecentlyNonNull Class<RemoteT> modelClass,
                @RecentlyNonNull Provider<Object> translator) {
            this.modelClass = modelClass;
            this.translator = translator;
        }
    }
}
