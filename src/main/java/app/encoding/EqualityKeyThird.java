/*
 * Declares a final class with no fields that overrides both equals and hashCode from Object.
 */
package app.encoding;

import androidx.annotation.Nullable;

public final class EqualityKeyThird {
    @Override // java.lang.Object
    public final boolean equals(@Nullable Object obj) {
        throw null;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        throw null;
    }
}
