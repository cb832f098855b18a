package shape.dk.okbil.components.deep_links

/**
 * What a link's result shows the user: a title and message, how serious it is and in which style.
 * A removable alert can be dismissed by the user.
 */
data class AlertData(
    val removable: Boolean,
    val severity: Severity,
    val style: Style,
    val title: String,
    val message: String
) {
    enum class Severity { INFO, ERROR }

    enum class Style { POPOVER_ROUNDED }
}
