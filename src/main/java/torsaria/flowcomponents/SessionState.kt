/*
 * Closed set of session lifecycle states. Each is a singleton object, so compare with == or match
 * it in when.
 */
package torsaria.flowcomponents

sealed class SessionState {


    object inProgress: SessionState()
    object expired: SessionState()


    object expiredWhileAwaitingCallback: SessionState()
    object stopping: SessionState()
    object stopped: SessionState()

    object extending: SessionState()
    object extended: SessionState()

    object terminated: SessionState()

}
