/*
 * Block-check callback: present a deprecation screen, or report none, optionally keeping the
 * current one.
 */
package dk.brarono.okbilistkit.components.models.application.deprecation

import deprecation.AppDeprecationScreen

public interface AppDeprecationActionDelegate {
    public fun handleDeprecation(deprecation: AppDeprecationScreen)

    public fun handleNonDeprecation(keepCurrent: Boolean = false)
}
