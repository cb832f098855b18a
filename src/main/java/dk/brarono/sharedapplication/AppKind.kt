/*
 * Lists the two app kinds, each with its configuration name string.
 */
package dk.brarono.sharedapplication

enum class AppKind(val configurationName: String) {
    consumer("consumer"),
    business("business")
}
