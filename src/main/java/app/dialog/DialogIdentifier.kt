/*
 * Gives each dialog a category that the registry checks on unregister.
 */
package app.dialog

import navigation.DialogCategory

interface DialogIdentifier {
    val id: DialogCategory
}
