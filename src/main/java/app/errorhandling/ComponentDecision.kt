package app.errorhandling

/**
 * What the user chose in an error dialog that offered choices.
 */
sealed class ComponentDecision {
    object Dismissed : ComponentDecision()
    object Continue : ComponentDecision()
    object Retry : ComponentDecision()
    object Cancel : ComponentDecision()
}
