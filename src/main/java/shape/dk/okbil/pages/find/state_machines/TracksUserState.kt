/*
 * Two-state flag for whether the user should be tracked.
 */
package shape.dk.okbil.pages.find.state_machines

sealed class TracksUserState {
    object trackUser: TracksUserState()
    object dontTrackUser: TracksUserState()
}
