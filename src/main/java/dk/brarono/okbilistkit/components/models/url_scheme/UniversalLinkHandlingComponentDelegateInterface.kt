/*
 * Receives the action that a handled universal link resolves to. Values taken from the link arrive
 * already typed: ids, URL strings, a screen name, a map filter or alert data.
 */
package dk.brarono.okbilistkit.components.models.url_scheme

import shape.dk.okbil.components.deep_links.AlertData
import dk.brarono.okbilistkit.entities.find.MapFilter

/**
 * Carries out what a universal link asks for: starts a flow, opens a screen or shows a message.
 */
interface UniversalLinkHandlingComponentDelegateInterface {
    fun dismissPotentialDialog()
    fun startEvChargingFlow(globalEvseId: String)
    /**
     * connectorId arrives as an Int. powerType may be null.
     */
    fun startFreeEvCharging(chargerId: String, connectorId: Int, powerType: String?)
    fun startFlowForManuallyAddingCard()
    fun showMessageCard(urlStr: String)
    fun startFlowForManuallyAddingPaymentCard()
    fun showUrl(urlStr: String)
    fun didStartActivatingCard()
    /**
     * alertData carries the outcome message of the card activation that didStartActivatingCard
     * announced.
     */
    fun didFinishActivatingCard(alertData: AlertData)
    fun openAppStorePageForId(id: String)
    fun startFlowForSettingMobilePayAsPreferredPaymentMethod()
    fun startAddVehicleFlow()
    fun openMessagesSection()
    fun openSponsorSupportPopover(sponsorId: Int)
    fun goToScreen(screen: String)
    /**
     * The filter is already a MapFilter rather than the link's raw text.
     */
    fun selectFilter(filter: MapFilter)
}
