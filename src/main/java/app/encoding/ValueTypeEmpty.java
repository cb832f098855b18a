/*
 * Package-private final class with no fields, overriding only equals and hashCode.
 */
package app.encoding;

import androidx.annotation.Nullable;

final class ValueTypeEmpty {

    @Override
    public boolean equals(@Nullable Object obj) {
        throw null;
    }

    @Override
    public int hashCode() {
        throw null;
    }
}
