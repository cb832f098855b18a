package diagnostics

import analytics.Analytics.AnalyticsAction
import analytics.Analytics.AnalyticsAction.ChargingAction
import analytics.Analytics.AnalyticsAction.Charging.ChargeComplete
import analytics.Analytics.AnalyticsAction.Charging.ChargeReceiptFailure
import analytics.Analytics.AnalyticsAction.Charging.ChargeStart
import analytics.Analytics.AnalyticsAction.Charging.ChargeStartFailure
import analytics.Analytics.AnalyticsAction.Charging.ChargeStop
import analytics.Analytics.AnalyticsAction.Charging.ChargeStopFailure
import analytics.Analytics.AnalyticsAction.CompanyCardAction
import analytics.Analytics.AnalyticsAction.CompanyCard.AddCard
import analytics.Analytics.AnalyticsAction.CompanyCard.RemoveCard
import analytics.Analytics.AnalyticsAction.CoopAction
import analytics.Analytics.AnalyticsAction.Coop.AddCoopMembership
import analytics.Analytics.AnalyticsAction.Coop.RemoveCoopMembership
import analytics.Analytics.AnalyticsAction.FavoriteLocationAction
import analytics.Analytics.AnalyticsAction.FavoriteLocation.AddFavoriteLocation
import analytics.Analytics.AnalyticsAction.FavoriteLocation.AddFavoriteLocationNotification
import analytics.Analytics.AnalyticsAction.FavoriteLocation.RemoveFavoriteLocation
import analytics.Analytics.AnalyticsAction.FavoriteLocation.RemoveFavoriteLocationNotification
import analytics.Analytics.AnalyticsAction.FavoriteLocation.UpdateFavoriteLocation
import analytics.Analytics.AnalyticsAction.MessageAction
import analytics.Analytics.AnalyticsAction.Message.ReadMessage
import analytics.Analytics.AnalyticsAction.ParkingAction
import analytics.Analytics.AnalyticsAction.Parking.ExpiryInfoVoiceShortcut
import analytics.Analytics.AnalyticsAction.Parking.ExtendFailure
import analytics.Analytics.AnalyticsAction.Parking.ExtendSuccess
import analytics.Analytics.AnalyticsAction.Parking.RestartRequest
import analytics.Analytics.AnalyticsAction.Parking.RestartSuccess
import analytics.Analytics.AnalyticsAction.Parking.StartFailure
import analytics.Analytics.AnalyticsAction.Parking.StopFailure
import analytics.Analytics.AnalyticsAction.Parking.StopSuccess
import analytics.Analytics.AnalyticsAction.ParkingCampaignAction
import analytics.Analytics.AnalyticsAction.ParkingCampaign.ParkingCampaignDismiss
import analytics.Analytics.AnalyticsAction.ParkingCampaign.ParkingCampaignLogin
import analytics.Analytics.AnalyticsAction.PaymentAuthorizationAction
import analytics.Analytics.AnalyticsAction.PaymentAuthorization.ParkingAuthorized
import analytics.Analytics.AnalyticsAction.PaymentAuthorization.PumpAuthorized
import analytics.Analytics.AnalyticsAction.PaymentAuthorization.WashAuthorized
import analytics.Analytics.AnalyticsAction.PaymentCardAction
import analytics.Analytics.AnalyticsAction.PaymentCard.AddPaymentCard
import analytics.Analytics.AnalyticsAction.PaymentCard.RemovePaymentCard
import analytics.Analytics.AnalyticsAction.PaymentMethodAction
import analytics.Analytics.AnalyticsAction.PaymentMethod.PaymentSelectedAction
import analytics.Analytics.AnalyticsAction.PaymentMethodPinAction
import analytics.Analytics.AnalyticsAction.PaymentMethodPin.DisableSavePin
import analytics.Analytics.AnalyticsAction.PaymentMethodPin.DisableSavePinBehindBiometrics
import analytics.Analytics.AnalyticsAction.PaymentMethodPin.EnableSavePin
import analytics.Analytics.AnalyticsAction.PaymentMethodPin.EnableSavePinBehindBiometrics
import analytics.Analytics.AnalyticsAction.PhoneAction
import analytics.Analytics.AnalyticsAction.Phone.CompanyCall
import analytics.Analytics.AnalyticsAction.Phone.EmergencyStopCall
import analytics.Analytics.AnalyticsAction.Phone.StationCall
import analytics.Analytics.AnalyticsAction.PumpAction
import analytics.Analytics.AnalyticsAction.Pump.CancelFailure
import analytics.Analytics.AnalyticsAction.Pump.CancelSuccess
import analytics.Analytics.AnalyticsAction.Pump.OpenFailure
import analytics.Analytics.AnalyticsAction.Pump.OpenSuccess
import analytics.Analytics.AnalyticsAction.Pump.PumpComplete
import analytics.Analytics.AnalyticsAction.SearchAction
import analytics.Analytics.AnalyticsAction.Search.StationSearchResult
import analytics.Analytics.AnalyticsAction.SmartDirectionsAction
import analytics.Analytics.AnalyticsAction.SmartDirections.StartRoutePlanning
import analytics.Analytics.AnalyticsAction.SponsorAction
import analytics.Analytics.AnalyticsAction.Sponsor.AddSponsorClub
import analytics.Analytics.AnalyticsAction.Sponsor.ChangeSponsorClub
import analytics.Analytics.AnalyticsAction.Sponsor.RemoveSponsorClub
import analytics.Analytics.AnalyticsAction.Sponsor.SponsorClubLinkReceived
import analytics.Analytics.AnalyticsAction.Sponsor.SponsorClubShareLinkCreated
import analytics.Analytics.AnalyticsAction.UiClickAction
import analytics.Analytics.AnalyticsAction.UiClick.ClickAppReview
import analytics.Analytics.AnalyticsAction.UiClick.ClickMapRoutePlanner
import analytics.Analytics.AnalyticsAction.UiClick.ClickShare
import analytics.Analytics.AnalyticsAction.UiClick.ClickStationDirections
import analytics.Analytics.AnalyticsAction.UiClick.ClickStationPin
import analytics.Analytics.AnalyticsAction.UiClick.SelectMapFilter
import analytics.Analytics.AnalyticsAction.UserAction
import analytics.Analytics.AnalyticsAction.User.CreateUser
import analytics.Analytics.AnalyticsAction.User.CreateUserFailure
import analytics.Analytics.AnalyticsAction.User.LoginFailure
import analytics.Analytics.AnalyticsAction.User.LoginUser
import analytics.Analytics.AnalyticsAction.User.NewsletterPermission
import analytics.Analytics.AnalyticsAction.User.UserAddressInput
import analytics.Analytics.AnalyticsAction.User.UserResetPassword
import analytics.Analytics.AnalyticsAction.User.Validation
import analytics.Analytics.AnalyticsAction.User.ValidationStep.ValidateLater
import analytics.Analytics.AnalyticsAction.User.ValidationStep.ValidateNow
import analytics.Analytics.AnalyticsAction.User.ValidationStep.ValidationComplete
import analytics.Analytics.AnalyticsAction.VehicleAction
import analytics.Analytics.AnalyticsAction.Vehicle.AddVehicle
import analytics.Analytics.AnalyticsAction.Vehicle.RemoveVehicle
import analytics.Analytics.AnalyticsAction.Vehicle.UndercarriageRinseChanged
import analytics.Analytics.AnalyticsAction.WashAction
import analytics.Analytics.AnalyticsAction.Wash.EmergencyStopFailure
import analytics.Analytics.AnalyticsAction.Wash.EmergencyStopSuccess
import analytics.Analytics.AnalyticsAction.Wash.StartSuccess
import analytics.Analytics.AnalyticsAction.Wash.WashComplete
import analytics.Analytics.AnalyticsAction.Wash.WashStartFailure
import analytics.Analytics.ParkingEvent
import app.parking.payment2.AnalyticsListener
import app.bootstrap.AppState
import logging.Logger2
import utils.getCardTypeName
import utils.getPaymentMethodName

/**
 * Turns analytics events and actions into plain-text diagnostic lines through Logger2. Each
 * recognised action yields one line, and nothing is returned to the caller.
 */
internal class DiagnosticsAnalyticsTracker : AnalyticsListener {

    // Warns when the tracker is used before the app state has been set up.
    override fun setup() {
        // setup does no initialisation of its own. It only writes this message when
        // AppState.loggingEnabled is false, and does nothing when it is true.
        if (AppState.loggingEnabled.not())
            Logger2.log("Called before DiagnosticsAnalyticsTracker was setup.")
    }

    override fun sendEvent(screen: ParkingEvent) {
        // The logged line is exactly what ParkingEvent.toString returns. No prefix marks it as an
        // event rather than an action line.
        val ev: ParkingEvent = screen
        val eventString = ev.toString()
        Logger2.log(eventString)
    }

    override fun sendAction(event: AnalyticsAction) {
        // Both this and the inner `when` blocks are statements, so their results are discarded. A
        // new action type needs its own branch here, and in the inner block, before it produces a
        // log line.
        when (event) {
            is PumpAction -> {
                // Copied into a local so each branch can smart-cast it and read subtype fields
                // such as method or detail; `event.action` itself is not smart-cast here.
                val action = event.action
                // Lines put the payment method name first and any failure detail after " // ", so
                // failures can be grouped by method when reading the log.
                when (action) {
                    is OpenSuccess -> Logger2.log("Open pump ${getPaymentMethodName(action.method)}")
                    is OpenFailure -> Logger2.log("Open pump failure ${getPaymentMethodName(action.method)} // ${action.detail}")
                    is CancelSuccess -> Logger2.log("Cancel pump")
                    is CancelFailure -> Logger2.log("Cancel pump failure ${action.reason}")
                    is PumpComplete -> Logger2.log("Pump complete")
                }
            }
            is ParkingAction -> {
                val action = event.action
                when (action) {
                    is RestartSuccess -> Logger2.log("Parking start ${getPaymentMethodName(action.method)}")
                    is StartFailure -> Logger2.log("Parking start failure ${getPaymentMethodName(action.method)} // ${action.detail}")
                    is RestartRequest -> Logger2.log("Parking restart ${getPaymentMethodName(action.method)}")
                    is StopSuccess -> Logger2.log("Parking stop")
                    is StopFailure -> Logger2.log("Parking stop failure ${action.reason}")
                    is ExtendSuccess -> Logger2.log("Parking extend")
                    is ExtendFailure -> Logger2.log("Parking extend failure ${action.reason}")
                    is ExpiryInfoVoiceShortcut -> Logger2.log("Parking expiry info voice shortcut")
                }
            }
            is WashAction -> {
                // Unlike pump and parking starts, a successful wash start also logs its detail
                // after " // ".
                val action = event.action
                when (action) {
                    is StartSuccess -> Logger2.log("Wash start ${getPaymentMethodName(action.method)} // ${action.detail}")
                    is WashStartFailure -> Logger2.log("Wash start failure ${getPaymentMethodName(action.method)} // ${action.detail}")
                    is EmergencyStopSuccess -> Logger2.log("Wash emergency stop")
                    is EmergencyStopFailure -> Logger2.log("Wash emergency stop failure ${action.reason}")
                    is WashComplete -> Logger2.log("Wash complete")
                }
            }
            is PaymentAuthorizationAction -> {
                val action = event.action
                // One line per service type. The authorised service is fixed text and only the
                // payment method name varies.
                when (action) {
                    is PumpAuthorized -> Logger2.log("Payment authorized Pump // ${getPaymentMethodName(action.method)}")
                    is WashAuthorized -> Logger2.log("Payment authorized Wash // ${getPaymentMethodName(action.method)}")
                    is ParkingAuthorized -> Logger2.log("Payment authorized Parking // ${getPaymentMethodName(action.method)}")
                }
            }
            is PhoneAction -> {
                val action = event.action
                when (action) {
                    is CompanyCall -> Logger2.log("Call to Zentafuel")
                    is StationCall -> Logger2.log("Call to station")
                    is EmergencyStopCall -> Logger2.log("Call to emergency stop")
                }
            }
            is CoopAction -> {
                val action = event.action
                when (action) {
                    is AddCoopMembership -> Logger2.log("Add Coop membership")
                    is RemoveCoopMembership -> Logger2.log("Remove Coop membership")
                }
            }
            is MessageAction -> {
                // Both the message id and its detail are logged so a read can be tied to one
                // specific message.
                val action = event.action
                when (action) {
                    is ReadMessage -> Logger2.log("Read message ${action.messageId} // ${action.detail}")
                }
            }
            is CompanyCardAction -> {
                // The card type goes through getCardTypeName rather than being logged raw,
                // matching how payment methods use getPaymentMethodName.
                val action = event.action
                when (action) {
                    is AddCard -> Logger2.log("Add Zentafuel Card ${getCardTypeName(action.cardType)}")
                    is RemoveCard -> Logger2.log("Remove Zentafuel Card ${getCardTypeName(action.cardType)}")
                }
            }
            is PaymentCardAction -> {
                val action = event.action
                when (action) {
                    is AddPaymentCard -> Logger2.log("Add Payment Card")
                    is RemovePaymentCard -> Logger2.log("Remove Payment Card")
                }
            }
            is PaymentMethodAction -> {
                val action = event.action
                // Only the fact of a change is logged; the newly selected method is not included.
                when (action) {
                    is PaymentSelectedAction -> Logger2.log("Changed preferred payment method")
                }
            }
            is PaymentMethodPinAction -> {
                val action = event.action
                // The four pin settings share one format, differing only in the verb and the
                // biometrics suffix, followed by the payment method name.
                when (action) {
                    is EnableSavePin -> Logger2.log("Enable save pin ${getPaymentMethodName(action.method)}")
                    is DisableSavePin -> Logger2.log("Disable save pin ${getPaymentMethodName(action.method)}")
                    is EnableSavePinBehindBiometrics -> Logger2.log("Enable save pin behind biometrics ${getPaymentMethodName(action.method)}")
                    is DisableSavePinBehindBiometrics -> Logger2.log("Disable save pin behind biometrics ${getPaymentMethodName(action.method)}")
                }
            }
            is SmartDirectionsAction -> {
                // No local copy is needed here because the only branch reads no fields of the
                // action.
                when (event.action) {
                    is StartRoutePlanning -> Logger2.log("Start route planning")
                }
            }
            is SponsorAction -> {
                val action = event.action
                when (action) {
                    is AddSponsorClub -> Logger2.log("Add sponsor club")
                    is ChangeSponsorClub -> Logger2.log("Change sponsor club")
                    is RemoveSponsorClub -> Logger2.log("Remove sponsor club")
                    is SponsorClubShareLinkCreated -> Logger2.log("Created sponsor club share link")
                    is SponsorClubLinkReceived -> Logger2.log("Received sponsor club link")
                }
            }
            is SearchAction -> {
                // The search query is interpolated verbatim, so whatever the user typed ends up in
                // the diagnostic log.
                val action = event.action
                when (action) {
                    is StationSearchResult -> Logger2.log("Station search ${action.query} // ${action.detail}")
                }
            }
            is UiClickAction -> {
                val action = event.action
                when (action) {
                    is SelectMapFilter -> Logger2.log("Select map filter ${action.filter}")
                    is ClickStationDirections -> Logger2.log("Click map station directions")
                    is ClickStationPin -> Logger2.log("Click map station pin")
                    is ClickAppReview -> Logger2.log("Click app review")
                    is ClickShare -> Logger2.log("Click share")
                    is ClickMapRoutePlanner -> Logger2.log("Click map route planner")
                }
            }
            is UserAction -> {
                val action = event.action
                // Boolean and nested outcomes are rendered as fixed words, for example subscribed
                // = true logs "User newsletter permission Sign up".
                when (action) {
                    is LoginUser -> Logger2.log("Login user")
                    is LoginFailure -> Logger2.log("Login user failure ${action.reason}")
                    is CreateUser -> Logger2.log("Create user")
                    is CreateUserFailure -> Logger2.log("Create user failure ${action.reason}")
                    is UserAddressInput -> Logger2.log("User address input")
                    is NewsletterPermission ->
                        Logger2.log("User newsletter permission ${if (action.subscribed) "Sign up" else "Didn't sign up"}")
                    is UserResetPassword -> Logger2.log("User reset password")
                    is Validation -> {
                        // The validation result is a second level of nesting. Each step becomes
                        // its own log line, and since no branch reads fields of the result, it is
                        // matched directly.
                        when (action.result) {
                            is ValidateNow -> Logger2.log("User validate now")
                            is ValidateLater -> Logger2.log("User validate later")
                            is ValidationComplete -> Logger2.log("User validation complete")
                        }
                    }
                }
            }
            is VehicleAction -> {
                val action = event.action
                // The rinse flag is logged as "Enable" or "Disable", so true logs "Changed
                // undercarriage rinse setting Enable".
                when (action) {
                    is AddVehicle -> Logger2.log("Add vehicle")
                    is RemoveVehicle -> Logger2.log("Remove vehicle")
                    is UndercarriageRinseChanged -> Logger2.log("Changed undercarriage rinse setting ${if (action.enabled) "Enable" else "Disable"}")
                }
            }
            is FavoriteLocationAction -> {
                val action = event.action
                when (action) {
                    is AddFavoriteLocation -> Logger2.log("Add favorite location")
                    is RemoveFavoriteLocation -> Logger2.log("Remove favorite location")
                    is UpdateFavoriteLocation -> Logger2.log("Update favorite location")
                    is AddFavoriteLocationNotification -> Logger2.log("Add favorite location notification")
                    is RemoveFavoriteLocationNotification -> Logger2.log("Remove favorite location notification")
                }
            }
            is ParkingCampaignAction -> {
                val action = event.action
                when (action) {
                    is ParkingCampaignLogin -> Logger2.log("Parking campaign login")
                    is ParkingCampaignDismiss -> Logger2.log("Parking campaign dismiss")
                }
            }
            is ChargingAction -> {
                val action = event.action
                // Receipt failure is logged separately from start and stop failures and carries
                // only a reason, not a payment method.
                when (action) {
                    is ChargeStart -> Logger2.log("Charge start ${getPaymentMethodName(action.method)}")
                    is ChargeStartFailure -> Logger2.log("Charge start failure ${getPaymentMethodName(action.method)} // ${action.detail}")
                    is ChargeStop -> Logger2.log("Charge stop")
                    is ChargeStopFailure -> Logger2.log("Charge stop failure ${action.reason}")
                    is ChargeComplete -> Logger2.log("Charge complete")
                    is ChargeReceiptFailure -> Logger2.log("Charge receipt failure ${action.reason}")
                }
            }
        }
    }
}
