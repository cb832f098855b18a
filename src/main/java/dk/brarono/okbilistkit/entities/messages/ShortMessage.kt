/*
 * Pairs a title with an optional no-argument callback that serves as its action.
 */
package dk.brarono.okbilistkit.entities.messages

data class ShortMessage(val title: String,
                        val action: (() -> Unit)?)
