/*
 * Failures when getting a wash configuration; only an unknown case exists.
 */
package torsaria.flowcomponents

import dk.brarono.handleable.exception.HandleableException

sealed class WashConfigurationError : HandleableException() {
    object unknown : WashConfigurationError()
}
