/*
 * Turns payment-component analytics callbacks into plain diagnostic log lines. As an
 * AnalyticsListener, it receives screens through onScreen and actions through onEvent. All output
 * goes through Logger2.log, and the class keeps no fields, so calls can arrive in any order.
 * onEvent first picks the action category, then the concrete outcome inside it, and writes a fixed
 * phrase. Some phrases add payment method or card type names from the utils helpers, and error
 * texts after a " // " separator. setup only reads AppState.loggingEnabled and logs a warning when
 * it is off.
 */
package diagnostics

import app.parking.payment2.PaymentComponent.Action as AnalyticsAction
import app.parking.payment2.PaymentComponent.Action.ChargingAction
import app.parking.payment2.PaymentComponent.Action.ReceiptFailureState.Completed as ChargeComplete
import app.parking.payment2.PaymentComponent.Action.ReceiptFailureState.ReceiptFailure as ChargeReceiptFailure
import app.parking.payment2.PaymentComponent.Action.ReceiptFailureState.Start as ChargeStart
import app.parking.payment2.PaymentComponent.Action.ReceiptFailureState.StartFailure as ChargeStartFailure
import app.parking.payment2.PaymentComponent.Action.ReceiptFailureState.Stopped as ChargeStop
import app.parking.payment2.PaymentComponent.Action.ReceiptFailureState.StopFailure as ChargeStopFailure
import app.parking.payment2.PaymentComponent.Action.GarnoLorAction as CompanyCardAction
import app.parking.payment2.PaymentComponent.Action.CardChange.AddCard
import app.parking.payment2.PaymentComponent.Action.CardChange.RemoveCard
import app.parking.payment2.PaymentComponent.Action.CoopAction
import app.parking.payment2.PaymentComponent.Action.DradaZaAction.Added as AddCoopMembership
import app.parking.payment2.PaymentComponent.Action.DradaZaAction.Delete as RemoveCoopMembership
import app.parking.payment2.PaymentComponent.Action.FavoriteLocationAction
import app.parking.payment2.PaymentComponent.Action.ParkingEvent.FavoriteLocationAdding as AddFavoriteLocation
import app.parking.payment2.PaymentComponent.Action.ParkingEvent.CardType as AddFavoriteLocationNotification
import app.parking.payment2.PaymentComponent.Action.ParkingEvent.FavoriteLocationAdded as RemoveFavoriteLocation
import app.parking.payment2.PaymentComponent.Action.ParkingEvent.Notification as RemoveFavoriteLocationNotification
import app.parking.payment2.PaymentComponent.Action.ParkingEvent.PaymentMethod as UpdateFavoriteLocation
import app.parking.payment2.PaymentComponent.Action.MessageAction
import app.parking.payment2.PaymentComponent.Action.ReadState.Read as ReadMessage
import app.parking.payment2.PaymentComponent.Action.ParkingAction
import app.parking.payment2.PaymentComponent.Action.StopState.ExpiryInfo as ExpiryInfoVoiceShortcut
import app.parking.payment2.PaymentComponent.Action.StopState.ExtendFailure
import app.parking.payment2.PaymentComponent.Action.StopState.Extended as ExtendSuccess
import app.parking.payment2.PaymentComponent.Action.StopState.Restart as RestartRequest
import app.parking.payment2.PaymentComponent.Action.StopState.RestartSuccess
import app.parking.payment2.PaymentComponent.Action.StopState.StartFailure
import app.parking.payment2.PaymentComponent.Action.StopState.StopFailure
import app.parking.payment2.PaymentComponent.Action.StopState.Stopped as StopSuccess
import app.parking.payment2.PaymentComponent.Action.ParkingCampaignAction
import app.parking.payment2.PaymentComponent.Action.ReceiptEvent.Dismissed as ParkingCampaignDismiss
import app.parking.payment2.PaymentComponent.Action.ReceiptEvent.LoginClicked as ParkingCampaignLogin
import app.parking.payment2.PaymentComponent.Action.PaymentAuthorizationAction
import app.parking.payment2.PaymentComponent.Action.ReceiptState.Parking as ParkingAuthorized
import app.parking.payment2.PaymentComponent.Action.ReceiptState.Pump as PumpAuthorized
import app.parking.payment2.PaymentComponent.Action.ReceiptState.Wash as WashAuthorized
import app.parking.payment2.PaymentComponent.Action.PaymentCardAction
import app.parking.payment2.PaymentComponent.Action.PaymentCardAction2.AddCard as AddPaymentCard
import app.parking.payment2.PaymentComponent.Action.PaymentCardAction2.CardType as RemovePaymentCard
import app.parking.payment2.PaymentComponent.Action.PaymentMethodAction
import app.parking.payment2.PaymentComponent.Action.PaymentEventCategory.PaymentSelectedAction
import app.parking.payment2.PaymentComponent.Action.PaymentMethodPinAction
import app.parking.payment2.PaymentComponent.Action.PinState.DisableSavePin
import app.parking.payment2.PaymentComponent.Action.PinState.DisableBiometrics as DisableSavePinBehindBiometrics
import app.parking.payment2.PaymentComponent.Action.PinState.EnableSavePin
import app.parking.payment2.PaymentComponent.Action.PinState.EnableBiometrics as EnableSavePinBehindBiometrics
import app.parking.payment2.PaymentComponent.Action.PhoneAction
import app.parking.payment2.PaymentComponent.Action.ReceiptKind.Call as CompanyCall
import app.parking.payment2.PaymentComponent.Action.ReceiptKind.Default as EmergencyStopCall
import app.parking.payment2.PaymentComponent.Action.ReceiptKind.Dial as StationCall
import app.parking.payment2.PaymentComponent.Action.PumpAction
import app.parking.payment2.PaymentComponent.Action.OpenState.CancelFailure
import app.parking.payment2.PaymentComponent.Action.OpenState.Cancel as CancelSuccess
import app.parking.payment2.PaymentComponent.Action.OpenState.OpenFailure
import app.parking.payment2.PaymentComponent.Action.OpenState.OpenSuccess
import app.parking.payment2.PaymentComponent.Action.OpenState.PumpingEnded as PumpComplete
import app.parking.payment2.PaymentComponent.Action.SearchAction
import app.parking.payment2.PaymentComponent.Action.StationSearch.Search as StationSearchResult
import app.parking.payment2.PaymentComponent.Action.JalvoRioAction as SmartDirectionsAction
import app.parking.payment2.PaymentComponent.Action.RoutePlanningAction.Variant1 as StartRoutePlanning
import app.parking.payment2.PaymentComponent.Action.SponsorAction
import app.parking.payment2.PaymentComponent.Action.BradaRaAction.Added as AddSponsorClub
import app.parking.payment2.PaymentComponent.Action.BradaRaAction.Changed as ChangeSponsorClub
import app.parking.payment2.PaymentComponent.Action.BradaRaAction.Removed as RemoveSponsorClub
import app.parking.payment2.PaymentComponent.Action.BradaRaAction.LinkReceived as SponsorClubLinkReceived
import app.parking.payment2.PaymentComponent.Action.BradaRaAction.LinkCreated as SponsorClubShareLinkCreated
import app.parking.payment2.PaymentComponent.Action.UiClickAction
import app.parking.payment2.PaymentComponent.Action.MapFilter2.Rate as ClickAppReview
import app.parking.payment2.PaymentComponent.Action.MapFilter2.JalvoRioClicked as ClickMapRoutePlanner
import app.parking.payment2.PaymentComponent.Action.MapFilter2.Share as ClickShare
import app.parking.payment2.PaymentComponent.Action.MapFilter2.Route as ClickStationDirections
import app.parking.payment2.PaymentComponent.Action.MapFilter2.Stations as ClickStationPin
import app.parking.payment2.PaymentComponent.Action.MapFilter2.Filter as SelectMapFilter
import app.parking.payment2.PaymentComponent.Action.UserAction
import app.parking.payment2.PaymentComponent.Action.LoginState.Create as CreateUser
import app.parking.payment2.PaymentComponent.Action.LoginState.CreateUserFailure
import app.parking.payment2.PaymentComponent.Action.LoginState.LoginFailure
import app.parking.payment2.PaymentComponent.Action.LoginState.Login as LoginUser
import app.parking.payment2.PaymentComponent.Action.LoginState.NewsletterPermission
import app.parking.payment2.PaymentComponent.Action.LoginState.ProfileAddressInputted as UserAddressInput
import app.parking.payment2.PaymentComponent.Action.LoginState.ForgotPassword as UserResetPassword
import app.parking.payment2.PaymentComponent.Action.LoginState.Validation
import app.parking.payment2.PaymentComponent.Action.LoginState.ValidationStep.Later as ValidateLater
import app.parking.payment2.PaymentComponent.Action.LoginState.ValidationStep.Now as ValidateNow
import app.parking.payment2.PaymentComponent.Action.LoginState.ValidationStep.Success as ValidationComplete
import app.parking.payment2.PaymentComponent.Action.VehicleAction
import app.parking.payment2.PaymentComponent.Action.UndercarriageRinse.Variant1 as AddVehicle
import app.parking.payment2.PaymentComponent.Action.UndercarriageRinse.Variant2 as RemoveVehicle
import app.parking.payment2.PaymentComponent.Action.UndercarriageRinse.Rinse as UndercarriageRinseChanged
import app.parking.payment2.PaymentComponent.Action.WashAction
import app.parking.payment2.PaymentComponent.Action.StartState.EmergencyStopFailure
import app.parking.payment2.PaymentComponent.Action.StartState.EmergencyStop as EmergencyStopSuccess
import app.parking.payment2.PaymentComponent.Action.StartState.StartSuccess
import app.parking.payment2.PaymentComponent.Action.StartState.Ended as WashComplete
import app.parking.payment2.PaymentComponent.Action.StartState.StartFailure as WashStartFailure
import app.parking.payment2.PaymentComponent.Event as ParkingEvent
import app.parking.payment2.AnalyticsListener
import app.bootstrap.AppState
import logging.Logger2
import utils.getCardTypeName
import utils.getPaymentMethodName

/**
 * Has no fields or constructor parameters, so one instance can serve any number of callbacks; its
 * only outside dependencies are the global Logger2 and, in setup, AppState.
 */
internal class DiagnosticsAnalyticsTracker : AnalyticsListener {

    // Warns when the tracker is used before the app state has been set up.
    override fun setup() {
        // Only the flag is read; the method changes no state and returns normally either way, so
        // later onScreen and onEvent calls still reach Logger2.log after this warning.
        if (AppState.loggingEnabled.not())
            Logger2.log("Called before DiagnosticsAnalyticsTracker was setup.")
    }

    override fun onScreen(screen: ParkingEvent) {
        // The screen is logged by its toString output alone, so what appears depends entirely on
        // how the Event type renders itself; no prefix or category is added.
        val eventString = screen.toString()
        Logger2.log(eventString)
    }

    /**
     * An action whose category reaches the final else arm, or whose outcome matches none of the
     * inner checks, is dropped without any log line.
     */
    override fun onEvent(event: AnalyticsAction) {
        // Dispatch runs in two levels: this when selects the category by type, and each branch
        // reads the wrapped action and matches its concrete outcome. Branches are tried top to
        // bottom and the first matching type check wins, so each event produces at most one log
        // line.
        when (event) {
            is PumpAction -> {
                // Copying event.action into a local val lets the is checks below smart-cast it,
                // which reading fields such as paymentMethod and errorMessage needs; Kotlin does
                // not smart-cast a property that is open, has a custom getter or is declared in
                // another module.
                val action = event.action
                // Failure messages put the payment method name first and the error text after " //
                // ". For example, OpenFailure with errorMessage "timeout" logs "Open pump failure
                // <method name> // timeout". Cancel and completion carry only what each outcome
                // holds.
                when (action) {
                    is OpenSuccess -> Logger2.log("Open pump ${getPaymentMethodName(action.paymentMethod)}")
                    is OpenFailure -> Logger2.log("Open pump failure ${getPaymentMethodName(action.paymentMethod)} // ${action.errorMessage}")
                    is CancelSuccess -> Logger2.log("Cancel pump")
                    is CancelFailure -> Logger2.log("Cancel pump failure ${action.errorMessage}")
                    is PumpComplete -> Logger2.log("Pump complete")
                }
            }
            is ParkingAction -> {
                // Same local-copy pattern as the pump branch, needed here for paymentMethod and
                // errorMessage.
                val action = event.action
                // RestartSuccess is written as "Parking start", while RestartRequest is written as
                // "Parking restart"; both append the name returned by getPaymentMethodName. Stop,
                // extend and voice-shortcut outcomes log no payment method, and their failures add
                // only the error text.
                when (action) {
                    is RestartSuccess -> Logger2.log("Parking start ${getPaymentMethodName(action.paymentMethod)}")
                    is StartFailure -> Logger2.log("Parking start failure ${getPaymentMethodName(action.paymentMethod)} // ${action.errorMessage}")
                    is RestartRequest -> Logger2.log("Parking restart ${getPaymentMethodName(action.paymentMethod)}")
                    is StopSuccess -> Logger2.log("Parking stop")
                    is StopFailure -> Logger2.log("Parking stop failure ${action.errorMessage}")
                    is ExtendSuccess -> Logger2.log("Parking extend")
                    is ExtendFailure -> Logger2.log("Parking extend failure ${action.errorMessage}")
                    is ExpiryInfoVoiceShortcut -> Logger2.log("Parking expiry info voice shortcut")
                }
            }
            is WashAction -> {
                val action = event.action
                // StartSuccess is the one outcome here with two fields: method name, then " // ",
                // then washProductName. Emergency stop and completion log fixed phrases.
                when (action) {
                    is StartSuccess -> Logger2.log("Wash start ${getPaymentMethodName(action.paymentMethod)} // ${action.washProductName}")
                    is WashStartFailure -> Logger2.log("Wash start failure ${getPaymentMethodName(action.paymentMethod)} // ${action.errorMessage}")
                    is EmergencyStopSuccess -> Logger2.log("Wash emergency stop")
                    is EmergencyStopFailure -> Logger2.log("Wash emergency stop failure ${action.errorMessage}")
                    is WashComplete -> Logger2.log("Wash complete")
                }
            }
            is PaymentAuthorizationAction -> {
                val action = event.action
                // The product kind comes first and the method name follows the separator. For
                // example, WashAuthorized logs "Payment authorized Wash // <method name>", the
                // reverse of the start messages above, where the method leads.
                when (action) {
                    is PumpAuthorized -> Logger2.log("Payment authorized Pump // ${getPaymentMethodName(action.paymentMethod)}")
                    is WashAuthorized -> Logger2.log("Payment authorized Wash // ${getPaymentMethodName(action.paymentMethod)}")
                    is ParkingAuthorized -> Logger2.log("Payment authorized Parking // ${getPaymentMethodName(action.paymentMethod)}")
                }
            }
            is PhoneAction -> {
                val action = event.action
                // The three call outcomes log fixed strings with no payload, so the log shows
                // which target was called but nothing about the number or station.
                when (action) {
                    is CompanyCall -> Logger2.log("Call to Zentafuel")
                    is StationCall -> Logger2.log("Call to station")
                    is EmergencyStopCall -> Logger2.log("Call to emergency stop")
                }
            }
            is CoopAction -> {
                val action = event.action
                // Membership changes are logged without any membership details.
                when (action) {
                    is AddCoopMembership -> Logger2.log("Add Coop membership")
                    is RemoveCoopMembership -> Logger2.log("Remove Coop membership")
                }
            }
            is MessageAction -> {
                val action = event.action
                // title and subtitle go through string templates, which print the text null for
                // any null value, so this branch still writes a line when a field is null.
                when (action) {
                    is ReadMessage -> Logger2.log("Read message ${action.title} // ${action.subtitle}")
                }
            }
            is CompanyCardAction -> {
                val action = event.action
                // Card changes here name the card type through getCardTypeName, unlike the
                // PaymentCardAction branch below, which logs no card details.
                when (action) {
                    is AddCard -> Logger2.log("Add Zentafuel Card ${getCardTypeName(action.cardType)}")
                    is RemoveCard -> Logger2.log("Remove Zentafuel Card ${getCardTypeName(action.cardType)}")
                }
            }
            is PaymentCardAction -> {
                val action = event.action
                // Adding and removing are reported with fixed strings only.
                when (action) {
                    is AddPaymentCard -> Logger2.log("Add Payment Card")
                    is RemovePaymentCard -> Logger2.log("Remove Payment Card")
                }
            }
            is PaymentMethodAction -> {
                val action = event.action
                // Only the fact of a change is logged; the newly preferred method is not named.
                when (action) {
                    is PaymentSelectedAction -> Logger2.log("Changed preferred payment method")
                }
            }
            is PaymentMethodPinAction -> {
                val action = event.action
                // Each of the four pin settings logs its own phrase followed by the affected
                // payment method name, so enabling and disabling can be told apart per method.
                when (action) {
                    is EnableSavePin -> Logger2.log("Enable save pin ${getPaymentMethodName(action.paymentMethod)}")
                    is DisableSavePin -> Logger2.log("Disable save pin ${getPaymentMethodName(action.paymentMethod)}")
                    is EnableSavePinBehindBiometrics -> Logger2.log("Enable save pin behind biometrics ${getPaymentMethodName(action.paymentMethod)}")
                    is DisableSavePinBehindBiometrics -> Logger2.log("Disable save pin behind biometrics ${getPaymentMethodName(action.paymentMethod)}")
                }
            }
            is SmartDirectionsAction -> {
                // The action is matched directly without a local copy because no branch reads any
                // of its fields, so no smart cast is needed.
                when (event.action) {
                    is StartRoutePlanning -> Logger2.log("Start route planning")
                }
            }
            is SponsorAction -> {
                val action = event.action
                // The else arm drops any other sponsor outcome silently; only these five produce a
                // line.
                when (action) {
                    is AddSponsorClub -> Logger2.log("Add sponsor club")
                    is ChangeSponsorClub -> Logger2.log("Change sponsor club")
                    is RemoveSponsorClub -> Logger2.log("Remove sponsor club")
                    is SponsorClubShareLinkCreated -> Logger2.log("Created sponsor club share link")
                    is SponsorClubLinkReceived -> Logger2.log("Received sponsor club link")
                    else -> {}
                }
            }
            is SearchAction -> {
                val action = event.action
                // The search term and result count are joined by the separator. For example, term
                // "main" with numOfResults 3 logs "Station search main // 3".
                when (action) {
                    is StationSearchResult -> Logger2.log("Station search ${action.term} // ${action.numOfResults}")
                }
            }
            is UiClickAction -> {
                val action = event.action
                // Only SelectMapFilter carries a detail, the filter name; the other listed clicks
                // log fixed text, and the else arm ignores any unlisted click.
                when (action) {
                    is SelectMapFilter -> Logger2.log("Select map filter ${action.filterName}")
                    is ClickStationDirections -> Logger2.log("Click map station directions")
                    is ClickStationPin -> Logger2.log("Click map station pin")
                    is ClickAppReview -> Logger2.log("Click app review")
                    is ClickShare -> Logger2.log("Click share")
                    is ClickMapRoutePlanner -> Logger2.log("Click map route planner")
                    else -> {}
                }
            }
            is UserAction -> {
                val action = event.action
                // Boolean flags are turned into words inline: signedUp true logs "User newsletter
                // permission Sign up", and false logs "User newsletter permission Didn't sign up".
                // Validation wraps one more action, so its step is matched at a third level.
                when (action) {
                    is LoginUser -> Logger2.log("Login user")
                    is LoginFailure -> Logger2.log("Login user failure ${action.errorMessage}")
                    is CreateUser -> Logger2.log("Create user")
                    is CreateUserFailure -> Logger2.log("Create user failure ${action.errorMessage}")
                    is UserAddressInput -> Logger2.log("User address input")
                    is NewsletterPermission ->
                        Logger2.log("User newsletter permission ${if (action.signedUp) "Sign up" else "Didn't sign up"}")
                    is UserResetPassword -> Logger2.log("User reset password")
                    is Validation -> {
                        // Here action is already smart-cast to Validation, and its own action
                        // field picks which of the three validation steps is logged.
                        when (action.action) {
                            is ValidateNow -> Logger2.log("User validate now")
                            is ValidateLater -> Logger2.log("User validate later")
                            is ValidationComplete -> Logger2.log("User validation complete")
                        }
                    }
                }
            }
            is VehicleAction -> {
                val action = event.action
                // enabled true gives "Changed undercarriage rinse setting Enable" and false gives
                // "Changed undercarriage rinse setting Disable"; adding and removing vehicles log
                // no vehicle data.
                when (action) {
                    is AddVehicle -> Logger2.log("Add vehicle")
                    is RemoveVehicle -> Logger2.log("Remove vehicle")
                    is UndercarriageRinseChanged -> Logger2.log("Changed undercarriage rinse setting ${if (action.enabled) "Enable" else "Disable"}")
                }
            }
            is FavoriteLocationAction -> {
                val action = event.action
                // Five listed outcomes are logged with fixed phrases; the else arm discards
                // anything else in this category.
                when (action) {
                    is AddFavoriteLocation -> Logger2.log("Add favorite location")
                    is RemoveFavoriteLocation -> Logger2.log("Remove favorite location")
                    is UpdateFavoriteLocation -> Logger2.log("Update favorite location")
                    is AddFavoriteLocationNotification -> Logger2.log("Add favorite location notification")
                    is RemoveFavoriteLocationNotification -> Logger2.log("Remove favorite location notification")
                    else -> {}
                }
            }
            is ParkingCampaignAction -> {
                val action = event.action
                // Login and dismiss are the only two outcomes checked, and both log fixed phrases.
                when (action) {
                    is ParkingCampaignLogin -> Logger2.log("Parking campaign login")
                    is ParkingCampaignDismiss -> Logger2.log("Parking campaign dismiss")
                }
            }
            is ChargingAction -> {
                val action = event.action
                // Charging follows the pump and parking pattern. Starts name the payment method,
                // failures add error text after the separator, and stop and completion are fixed
                // phrases. A receipt failure logs only its error message.
                when (action) {
                    is ChargeStart -> Logger2.log("Charge start ${getPaymentMethodName(action.paymentMethod)}")
                    is ChargeStartFailure -> Logger2.log("Charge start failure ${getPaymentMethodName(action.paymentMethod)} // ${action.errorMessage}")
                    is ChargeStop -> Logger2.log("Charge stop")
                    is ChargeStopFailure -> Logger2.log("Charge stop failure ${action.errorMessage}")
                    is ChargeComplete -> Logger2.log("Charge complete")
                    is ChargeReceiptFailure -> Logger2.log("Charge receipt failure ${action.errorMessage}")
                }
            }
            else -> {}
        }
    }
}
