/*
 * Maps each messages-list state to the single view id the ViewSwitcher shows for it. Unlike the
 * settings screen's nested State, there is no loading state.
 */
package shape.dk.okbil.pages.messages

import dk.ok.android.findtank.business.R
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher

/**
 * View states of the messages list
 */
sealed class State(override val viewIds: IntArray) : ViewSwitcher.ViewState {
    object ERROR : State(
        intArrayOf(R.id.list_messages_error)
    )

    object CONTENT : State(
        intArrayOf(R.id.list_messages)
    )

    object EMPTY : State(
        intArrayOf(R.id.list_messages_empty_state)
    )
}
