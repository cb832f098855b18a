/*
 * Wraps an ErrorMessages source given at construction and nests Label, which keeps one optional
 * string value; all fields are final and never change after construction.
 */
package lifecycle;

import errors.ErrorMessages;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Holder {

    public final ErrorMessages source;

    public Holder(@NonNull final ErrorMessages source) {
        this.source = source;
    }

    public static class Label {
        @Nullable
        public final String value;

        public Label(@Nullable final String name,
                     @Nullable final String value) {
            this.value = value;
        }
    }
}
