/*
 * Presents a flow and resolves with the resulting user flow state.
 */
package onboarding2

import app.promise.UserFlowState
import dk.brarono.componentkit2.Promise
import java.io.IOException

interface FlowPresenter {
    fun present() : Promise<UserFlowState, IOException, Unit>
}
