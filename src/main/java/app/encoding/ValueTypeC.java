/*
 * Final class that overrides equals and hashCode and declares no fields or other members.
 */
package app.encoding;

import androidx.annotation.Nullable;

public final class ValueTypeC {

    @Override
    public final boolean equals(@Nullable Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }

}
