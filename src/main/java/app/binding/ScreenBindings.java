/*
 * Collects six ModelFeature providers into one value key. equals checks each provider null-safely
 * with ModelFeature.equals in declaration order and stops at the first mismatch. hashCode folds
 * the same six fields with the 31-multiplier scheme, so the two stay consistent.
 */
package app.binding;

import binding.Key;
import features.ModelFeature;
public class ScreenBindings implements Key {

    public final ModelFeature<FragmentBindings> fragmentsProvider;
    /**
     * detailsProvider and searchProvider share the type ModelFeature<Reference>, so the compiler
     * cannot catch a swap of those two constructor arguments. A swap changes equality, since each
     * field is compared only with the same field of the other object.
     */
    public final ModelFeature<Reference> detailsProvider;
    public final ModelFeature<Frame> listProvider;
    public final ModelFeature<Reference> searchProvider;
    public final ModelFeature<Holder> settingsProvider;
    public final ModelFeature<SessionKey2> sessionProvider;


    /**
     * Arguments are assigned in order with no null checks. A null provider is a value that equals
     * only another null.
     */
    public ScreenBindings(ModelFeature<FragmentBindings> fragments,
                          ModelFeature<Reference> details,
                          ModelFeature<Frame> list,
                          ModelFeature<Reference> search,
                          ModelFeature<Holder> settings,
                          ModelFeature<SessionKey2> session) {
        this.fragmentsProvider = fragments;
        this.detailsProvider = details;
        this.listProvider = list;
        this.searchProvider = search;
        this.settingsProvider = settings;
        this.sessionProvider = session;
    }

    @Override public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || obj.getClass() != ScreenBindings.class) {
            return false;
        }

        ScreenBindings that = (ScreenBindings) obj;

        if (this.fragmentsProvider != null ?
                    !this.fragmentsProvider.equals(that.fragmentsProvider) :
                        that.fragmentsProvider != null) return false;
        if (this.detailsProvider != null ?
                    !this.detailsProvider.equals(that.detailsProvider) :
                        that.detailsProvider != null) return false;
        if (this.listProvider != null ?
                    !this.listProvider.equals(that.listProvider) :
                        that.listProvider != null) return false;
        if (this.searchProvider != null ?
                    !this.searchProvider.equals(that.searchProvider) :
                        that.searchProvider != null) return false;
        if (this.settingsProvider != null ?
                    !this.settingsProvider.equals(that.settingsProvider) :
                        that.settingsProvider != null) return false;
        if (this.sessionProvider != null ?
                    !this.sessionProvider.equals(that.sessionProvider) :
                        that.sessionProvider != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // A null field adds 0 at its step. If only sessionProvider is non-null, the result is just
        // its hash, because the earlier zeros stay zero when multiplied by 31.
        int result = (fragmentsProvider != null ? fragmentsProvider.hashCode() : 0);
        result = 31 * result + (detailsProvider != null ? detailsProvider.hashCode() : 0);
        result = 31 * result + (listProvider != null ? listProvider.hashCode() : 0);
        result = 31 * result + (searchProvider != null ? searchProvider.hashCode() : 0);
        result = 31 * result + (settingsProvider != null ? settingsProvider.hashCode() : 0);
        result = 31 * result + (sessionProvider != null ? sessionProvider.hashCode() : 0);
        return result;
    }
}
