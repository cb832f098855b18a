/*
 * Builds the body rows of the app state table from the state component's current state, one row
 * per map entry, with the key as the header cell and the value as the data cell. It gets the state
 * through AppComponentFactory, blocking in waitForResult, then writes readable strings into the
 * shared AppStateCache.stateInfo map and renders that map. Because the map is shared and its keys
 * are only overwritten, rows keep their first-insertion order across calls. When no state arrives,
 * an empty map is rendered and the cache is left as it was.
 */
package app.actions3

import app.di.AppComponentFactory
import app.util.date.formatGenericDate as converteDateToString
import dk.brarono.componentkit2.Result
import dk.brarono.okbilistkit.entities.state.StateComponentState
import brinetor.TBody

object AppStateTableBody: (TBody) -> Unit {
    override fun invoke(tbody: TBody) {
        AppStateCache

        val result: Result<StateComponentState, Exception>? = AppComponentFactory.instance.stateComponent
            .currentState().waitForResult(2.0)
        // A null result or a null value both lead to the empty branch, so the body gets no rows.
        val state = result?.value
        val data = if (state != null) {
            val stateInfo: MutableMap<String, String> = AppStateCache.stateInfo
            // Codes map to labels: for example, 2 becomes "business", and any code other than 1 or
            // 2 shows "unknown".
            stateInfo.put("App configuration", when (state.appConfiguration) {
                1 -> "consumer"
                2 -> "business"
                else -> "unknown"
            })
            stateInfo.put("Is first launch", state.isFirstAppLaunch.toString())
            stateInfo.put("Is normal launch", state.isNormalAppLaunch.toString())
            stateInfo.getOrPut("App configuration") { state.appConfiguration.toString() }
            stateInfo.put("Number of app launches", state.numberOfAppLaunches.toString())
            stateInfo.put("Has Coop membership", state.hasDradaZa.toString())
            stateInfo.put("Has payment method", state.hasPaymentMethod.toString())
            stateInfo.put("Added payment methods", state.numberOfAddedPaymentMethods.toString())
            stateInfo.put("Number of added OK cards", state.numberOfAddedOKCards.toString())
            stateInfo.put("Number of added payment cards", state.numberOfAddedPaymentCards.toString())
            stateInfo.put("Kundeforhold state", when (state.creditAgreementState) {
                0 -> "none"
                1 -> "unvalidated"
                2 -> "validated"
                3 -> "didLogInWithValidatedAgreement"
                else -> "unknown"
            })
            // A null timestamp shows "never"; otherwise the imported date helper formats it.
            stateInfo.put("Last active Coop campaign message", state.lastTriggeredOngoingQuateVikMessage?.let { converteDateToString(it) } ?: "never")
            stateInfo.put("Last upcoming Coop campaign message", state.lastTriggeredUpcomingQuateVikMessage?.let { converteDateToString(it) } ?: "never")
            stateInfo.put("Last upcoming Coop campaign message identifier", state.lastTriggeredUpcomingQuateVikIdentifier.toString())
            stateInfo.put("Last parking area not supported message", state.lastTriggeredParkingAreaNotSupportedMessageDict.toString())
            stateInfo
        } else {
            mapOf<String, String>()
        }

        data.entries.forEach { (key, value) ->
            (tbody.tr {
                th { addText(key) }
                td { addText(value) }
            })
        }
    }
}
