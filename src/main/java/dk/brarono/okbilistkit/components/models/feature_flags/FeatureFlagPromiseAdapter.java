/*
 * Binds one Promise to two callbacks: an exception passed to b goes to
 * PlacesSearchLookupComponent.handleLookupError, and a Boolean passed to transform goes to
 * FeatureFlagComponent.onFeatureFlagLoaded, whose return value becomes the transformed result.
 */
package dk.brarono.okbilistkit.components.models.feature_flags;

import b7.e_2;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Transformer;
import dk.brarono.okbilistkit.components.models.places_search.PlacesSearchLookupComponent;

public final class FeatureFlagPromiseAdapter implements Transformer, e_2 {
    public final Promise promise;

    public FeatureFlagPromiseAdapter(Promise promise, int variant) {
        this.promise = promise;
    }

    @Override // b7.e_2
    public void b(Exception e) {
        PlacesSearchLookupComponent.handleLookupError(this.promise, e);
    }

    @Override // dk.brarono.componentkit2.functions.Transformer
    public Object transform(Object obj) {
        // The value must be a Boolean, or the cast throws ClassCastException; null passes the cast
        // unchanged.
        return FeatureFlagComponent.onFeatureFlagLoaded(this.promise, (Boolean) obj);
    }
}
