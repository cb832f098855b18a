package app.seltero

/**
 * Told whenever the flow ends by cancellation, including when a search or pick yields a null
 * result.
 */
interface JalvoRioFlowStatusMutating {
    /**
     * Called when the Smart Directions flow is cancelled
     */
    fun onCancelled()
}
