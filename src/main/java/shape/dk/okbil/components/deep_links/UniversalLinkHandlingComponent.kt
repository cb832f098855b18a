/*
 * Routes QR, NFC and universal links to app flows. handleUniversalLinkType reads JSON parameters
 * and handles the EV charging types itself. Any other type goes through handleActivationLink,
 * which rebuilds a URI and passes it to handleUniversalLinkUrl. That method tests the URL string
 * against substrings in a fixed order, where the first match wins. Most branches forward to the
 * delegate given to setDelegate, while card activation and payment method checks go through the
 * injected components.
 */
package shape.dk.okbil.components.deep_links

import android.net.Uri
import app.bootstrap.SharedApplication
import app.actions2.DeferredAction
import app.errorhandling.ErrorHandler
import app.parking.payment2.PaymentComponent
import app.support.isFleetCardProduct
import app.support.isGiftCardProduct
import dk.ok.android.findtank.business.R
import dk.brarono.componentkit2.Component
import dk.brarono.handleable.exception.HandleableException
import dk.brarono.okbilistkit.components.models.payment.PreferredPaymentMethodComponentInterface
import dk.brarono.okdevicekit.entities.PaymentMethodType2
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodComponentInterface
import dk.brarono.okbilistkit.components.models.payment.giftcard.GiftCardComponentInterface
import torsaria.flowcomponents.MobilePayComponentInterface
import dk.brarono.okbilistkit.components.models.payment.ok_card.DigitalGarnoLorComponentInterface
import dk.brarono.okbilistkit.components.models.station.FindStationComponentInterface
import dk.brarono.okbilistkit.components.models.url_scheme.UniversalLinkHandlingComponentDelegateInterface
import dk.brarono.okbilistkit.components.models.url_scheme.UniversalLinkHandlingComponentInterface
import dk.brarono.okbilistkit.entities.find.MapFilter
import logging.Logger2
import org.json.JSONException
import org.json.JSONObject

class UniversalLinkHandlingComponent(
        private val digitalGarnoLorComponent: DigitalGarnoLorComponentInterface,
        private val giftCardComponent: GiftCardComponentInterface,
        private val mobilePayComponent: MobilePayComponentInterface,
        private val registeredPaymentMethodComponent: RegisteredPaymentMethodComponentInterface,
        private val preferredPaymentMethodComponent: PreferredPaymentMethodComponentInterface,
        private val findStationComponent: FindStationComponentInterface,
        private val errorHandler: ErrorHandler
) : Component(), UniversalLinkHandlingComponentInterface {

    /**
     * Null until setDelegate is called. Every use is a safe call, so before then UI steps are
     * skipped, while component work such as gift card activation still runs.
     */
    private var delegate: UniversalLinkHandlingComponentDelegateInterface? = null

    override fun setDelegate(universalLinkHandlingComponentDelegateInterface: UniversalLinkHandlingComponentDelegateInterface) {
        this.delegate = universalLinkHandlingComponentDelegateInterface
    }

    fun extractActivationCode(uri: Uri): String? {
        return try {
            // Prefers the kode query parameter and otherwise returns the raw query with every
            // slash removed, or null when there is no query. For example, ?kode=AB12 gives AB12
            // and ?AB12/ gives AB12. The catch covers getQueryParameter throwing on a
            // non-hierarchical URI.
            uri.getQueryParameter("kode") ?: uri.query?.replace("/", "")
        } catch (exception: Exception) {
            // Fall back to the whole query without slashes
            uri.query?.replace("/", "")
        }
    }

    fun handleActivationLink(type: String, activationCode: String) {
        if (type == "mobil-tankkort" || type == "gavekort") {
            // Builds a relative URI such as gavekort?XYZ123 whose query is the bare code, so
            // extractActivationCode finds no kode parameter and falls back to XYZ123.
            val mobiletankkortOrGavekortUrlString = "$type?$activationCode"
            val mobiletankkortOrGavekortUrl = Uri.parse(mobiletankkortOrGavekortUrlString)
            handleUniversalLinkUrl(mobiletankkortOrGavekortUrl)
        } else {
            Logger2.log("[DeepLinkHandlingComponent] [handleDeepLink] invalid type - ($type).")
            val typeDescription = "\nType = $type\n"
            // invalidParameters is a singleton object, so these setters change the one shared
            // instance on every call.
            val error: HandleableException = Error.invalidParameters
            error.setHandled(false)
            // The offending type is appended on its own line after the user-facing message.
            error.setErrorMessage("Ugyldig link type. Pr\u00f8v igen. Lykkes det ikke, ring til Eksempel p\u00e5 12 34 56 78. (20021)$typeDescription")
            error.setCode(20021)
            errorHandler.handleError(error)
        }
    }

    override fun dismissPotentialDialog() {
        delegate?.dismissPotentialDialog()
    }

    @Suppress("EXPERIMENTAL_API_USAGE")
    override fun handleUniversalLinkType(type: String, parameters: JSONObject): Boolean {
        Logger2.log("[QR/NFC] $type, $parameters")

        // The charging types return from inside the when. Every other type, including unknown
        // ones, falls through to the activation lookup below.
        when (type) {
            "start-charging",
            "start-opladning" -> {
                Logger2.log("[QR/NFC] $parameters")
                return try {
                    // getString throws when globalEvseId is missing, and the catch turns that into
                    // false. The method returns true even when no delegate is set.
                    val globalEvseId = parameters.getString("globalEvseId")
                    delegate?.startEvChargingFlow(globalEvseId)
                    true
                } catch (ignored: java.lang.Exception) {
                    false
                }
            }

            "start-free-charging" -> {
                return try {
                    val chargerId = parameters.getString("chargerId")
                    // getInt also accepts a numeric string, so "2" gives 2. A value that is
                    // missing or not numeric makes the whole branch return false.
                    val connectorId = parameters.getInt("connectorId")

                    try {
                        // powerType is optional: when it is missing, the inner catch calls
                        // startFreeEvCharging again with null, and the branch still returns true.
                        val powerType = parameters.getString("powerType")
                        delegate?.startFreeEvCharging(
                                chargerId,
                                connectorId,
                                powerType
                        )
                    } catch (e: Exception) {
                        delegate?.startFreeEvCharging(chargerId, connectorId, null)
                    }
                    true
                } catch (ignored: java.lang.Exception) {
                    false
                }
            }
        }

        return try {
            // Both activation and Type (capital T) are required, and a missing key returns false.
            // An unknown Type is reported through errorHandler inside handleActivationLink, but
            // this still returns true.
            val activationCode = parameters.getString("activation")
            val userType = parameters.getString("Type")
            handleActivationLink(userType, activationCode)
            true
        } catch (exception: JSONException) {
            Logger2.log("[DeepLinkHandlingComponent] [handleDeepLink] activationCode or type missing fra parameters. ($parameters)")
            false
        }
    }

    override fun handleUniversalLinkUrl(uri: Uri): Boolean {
        val urlStr = uri.toString()

        Logger2.log("[QR/NFC] $uri")

        // The checks run top to bottom on the full string, so order decides overlaps. For example,
        // a URL containing messages/onboarding/setup-mobilepay reaches the messages/ branch first
        // and shows a message card instead of opening the store page.
        if (urlStr.contains("news/add-garnolor")) {
            delegate?.startFlowForManuallyAddingCard()
        } else if (
                urlStr.contains("fuel-flow")
                || urlStr.contains("business-add-ok-card-flow")
                || urlStr.contains("consumer-add-ok-card-flow")
                || urlStr.contains("add-digital-OK-card-flow")
                || urlStr.contains("ok-business-card-migration")
                || urlStr.contains("ok-consumer-card-migration")
                || urlStr.contains("ongoing-")
                || urlStr.contains("upcoming-")
                || urlStr.contains("dankort-news-message")
        ) {
            // Receives the whole URL string, not just its path, so the delegate must pick out
            // which card to show.
            delegate?.showMessageCard(urlStr)
        } else if (urlStr.contains("news/add-paymentcard")) {
            delegate?.startFlowForManuallyAddingPaymentCard()
        } else if (urlStr.contains("messages/")) {
            delegate?.showMessageCard(urlStr)
        } else if (urlStr.contains("https://www.company.example/erhverv/braendstof/erhvervskort/mobil-tankkort")) {
            // Open the mobil-tankkort page as a URL
            delegate?.showUrl(urlStr)
        } else if (urlStr.isFleetCardProduct()) {
            // Activation only starts when a code is found, so a fleet card URL with neither a
            // query nor a kode parameter does nothing.
            val code = extractActivationCode(uri)
            if (code != null) {
                // The delegate hears that activation started before the call, and
                // dismissPotentialDialog is sent from activateCard's onMainResult callback.
                delegate?.didStartActivatingCard()
                async(DeferredAction {
                    digitalGarnoLorComponent.activateCard(code).onMainResult { delegate?.dismissPotentialDialog() }
                })
            }
        } else if (urlStr.isGiftCardProduct()) {
            val code: String? = extractActivationCode(uri)
            if (code != null) {
                giftCardComponent
                        .handleActivationCode(code)
                        .onMainValue { feedback ->
                            if (feedback == null) return@onMainValue

                            // When an amount is present, it is formatted into the success message;
                            // otherwise the message without a value is used.
                            if (feedback.amount != null) {
                                delegate?.didFinishActivatingCard(AlertData(
                                        removable = true,
                                        severity = AlertData.Severity.INFO,
                                        style = AlertData.Style.POPOVER_ROUNDED,
                                        title = SharedApplication.context.getString(R.string.ok_pay_gift_card_added),
                                        message = SharedApplication.context.getString(R.string.ok_pay_gift_card_successful_activation_with_value, feedback.amount)
                                ))
                            } else {
                                delegate?.didFinishActivatingCard(AlertData(
                                        removable = true,
                                        severity = AlertData.Severity.INFO,
                                        style = AlertData.Style.POPOVER_ROUNDED,
                                        title = SharedApplication.context.getString(R.string.ok_pay_gift_card_added),
                                        message = SharedApplication.context.getString(R.string.ok_pay_gift_card_successful_activation)
                                ))
                            }
                        }
                        .onMainError {
                            // Any error from handleActivationCode shows an error popover instead
                            // of a success alert.
                            delegate?.didFinishActivatingCard(AlertData(
                                    removable = true,
                                    severity = AlertData.Severity.ERROR,
                                    style = AlertData.Style.POPOVER_ROUNDED,
                                    title = SharedApplication.context.getString(R.string.global_error_general_title),
                                    message = SharedApplication.context.getString(R.string.ok_pay_gift_card_failed_activation)
                            ))
                        }
            }
        } else if (urlStr.contains("onboarding/setup-mobilepay")) {
            // Opens the store page for the package name that mobilePayComponent reports.
            delegate?.openAppStorePageForId(mobilePayComponent.getMobilePayPackageName())
        } else if (urlStr.contains("onboarding/set-mobilepay-preferred")) {
            registeredPaymentMethodComponent.allPaymentMethods()
                    .onValue({ result ->
                        when (result?.any { it.type == PaymentMethodType2.mobilePay }) {
                            true -> delegate?.startFlowForSettingMobilePayAsPreferredPaymentMethod()
                            false -> delegate?.openAppStorePageForId(mobilePayComponent.getMobilePayPackageName())
                            null -> {}
                        }
                    }, executor)
        } else if (urlStr.contains("besked-action/add-vehicle")) {
            delegate?.startAddVehicleFlow()
        } else if (urlStr.contains("messages-section")) {
            delegate?.openMessagesSection()
        } else if (uri.path?.contains("del-sponsor/id") == true) {
            if (delegate != null) {
                try {
                    val query = uri.query
                    // toInt throws for a non-numeric query such as abc, and a missing query gives
                    // null and throws too. Both cases are caught, logged and open nothing.
                    val sponsorId = query?.toInt()
                    if (sponsorId == null) {
                        throw Exception()
                    }
                    // The sponsor action is sent before the popover opens, and neither happens
                    // when no delegate is set.
                    PaymentComponent.sendAction(
                            PaymentComponent.Action.SponsorAction(
                                    PaymentComponent.Action.BradaRaAction.SponsorSupport
                            )
                    )
                    delegate?.openSponsorSupportPopover(sponsorId)
                } catch (e: Exception) {
                    Logger2.log("Badly formatted sponsor id from deep link")
                }
            }
        } else if (uri.path?.contains("goto") == true) {
            // encodedQuery keeps its percent-escapes and is passed as the screen name as is, with
            // unknown used when there is no query.
            val query = uri.encodedQuery
            if(query != null) {
                delegate?.goToScreen(query)
            } else {
                delegate?.goToScreen("unknown")
            }
        } else if (uri.path?.contains("select_filter") == true) {
            // Needs an exact, case-sensitive match, and a missing query compares as false.
            if (uri.encodedQuery.equals("parking_onboarding", false)) {
                delegate?.selectFilter(MapFilter.parking())
            }
        } else {
            Logger2.log("[QR/NFC] $uri")

            // Fallback for other URLs. A last path segment of start-opladning with a globalEvseId
            // parameter starts charging. Without that parameter, it opens el-ladning with the EV
            // charging map filter.
            if (uri.pathSegments.lastOrNull() == "start-opladning") {
                val globalEvseId = uri.getQueryParameter("globalEvseId")
                if (globalEvseId != null) {
                    delegate?.startEvChargingFlow(globalEvseId)
                } else {
                    delegate?.goToScreen("el-ladning")
                    findStationComponent.setMapFilterTo(MapFilter.evCharging())
                }
            } else {
                // Any URL that matched nothing above is handed to the delegate to open as a URL.
                delegate?.showUrl(urlStr)
            }
        }
        // Returns true on every path, including unmatched links and ignored bad sponsor ids.
        return true
    }

    @Suppress("ClassName")
    sealed class Error : HandleableException() {
        object invalidParameters : Error()
    }
}
