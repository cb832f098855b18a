/*
 * Marks a user flow as either Initial or Completed.
 */
package app.promise

sealed class UserFlowState {
    object Initial : UserFlowState()
    object Completed : UserFlowState()
}
