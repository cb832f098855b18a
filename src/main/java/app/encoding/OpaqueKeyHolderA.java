/*
 * Final class with no fields whose only members override equals and hashCode.
 */
package app.encoding;

import androidx.annotation.Nullable;

public final class OpaqueKeyHolderA {

    @Override
    public final boolean equals(@Nullable Object o) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
