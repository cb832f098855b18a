/*
 * Exposes an optional error message text; implementations may return null.
 */
package app.errorhandling;

import androidx.annotation.Nullable;

public interface ErrorMessaging {

    @Nullable
    String getErrorMessage();

}
