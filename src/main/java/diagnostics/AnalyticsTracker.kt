/*
 * Turns payment-component actions into named app events in two passes. The first `when` yields a
 * single label for coop, PIN, sponsor, vehicle and two user actions, and that label is logged
 * once. When the first pass yields null, a second `when` handles pump, wash, parking, card and
 * login actions. Those branches may log several events, a zero-amount DKK purchase, or a
 * registration event through `appEvents.logger`. `setup` must run before `onEvent`, because
 * `appEvents` is only assigned there.
 */
package diagnostics

import android.os.Bundle
import app.analytics.AppEvents
import app.bootstrap.AppState
import app.parking.payment2.AnalyticsListener
import app.parking.payment2.PaymentComponent
import app.parking.payment2.PaymentComponent.Action
import utils.paymentTypeName
import java.math.BigDecimal
import java.util.Currency

class AnalyticsTracker : AnalyticsListener {
    /**
     * Touching this before `setup` throws `UninitializedPropertyAccessException`.
     */
    lateinit var appEvents: AppEvents

    override fun setup() {
        appEvents = AppEvents.create(AppState.appContext)
    }

    override fun onEvent(event: PaymentComponent.Action) {
        // A null label here is what routes the action to the second pass below.
        val eventLabel = when (event) {
            is Action.CoopAction -> {
                val action = event.action

                // Any DradaZaAction other than Added is counted as a removal.
                if (action is Action.DradaZaAction.Added) {
                    "ADDED_COOP_CARD"
                } else {
                    "REMOVED_COOP_CARD"
                }
            }
            is Action.PaymentMethodPinAction -> {
                // This `when` is an expression with no `else`, so it must cover every `PinState`.
                // Each label is the prefix followed by whatever `paymentTypeName` returns for the
                // action's payment method.
                when (val action = event.action) {
                    is Action.PinState.EnableSavePin -> {
                        "ENABLED_SAVE_PIN_" + action.paymentMethod.paymentTypeName()
                    }
                    is Action.PinState.DisableSavePin -> {
                        "DISABLED_SAVE_PIN_" + action.paymentMethod.paymentTypeName()
                    }
                    is Action.PinState.EnableBiometrics -> {
                        "ENABLED_SAVE_PIN_BIOMETRICS_" + action.paymentMethod.paymentTypeName()
                    }
                    is Action.PinState.DisableBiometrics -> {
                        "DISABLED_SAVE_PIN_BIOMETRICS_" + action.paymentMethod.paymentTypeName()
                    }
                }
            }
            is Action.UserAction -> {
                // Only these two login states get a label here. Every other `UserAction`,
                // including `Login` and `Create`, yields null and is handled in the second pass.
                when (val action = event.action) {
                    is Action.LoginState.ProfileAddressInputted -> {
                        "PROFIL_ADDRESS_INPUTTED"
                    }
                    is Action.LoginState.NewsletterPermission -> {
                        // The newsletter choice maps to an accepted or rejected label.
                        if (action.signedUp) {
                            "ACCEPTED_NEWSLETTER"
                        } else {
                            "REJECTED_NEWSLETTER"
                        }
                    }
                    else -> null
                }
            }
            is Action.SponsorAction -> {
                val sponsorAction = event.action

                // An unmatched sponsor action yields null, and since the second pass has no
                // `SponsorAction` branch, nothing is logged for it.
                when (sponsorAction) {
                    is Action.BradaRaAction.Added -> {
                        "SPONSOR_ADDED"
                    }
                    is Action.BradaRaAction.Changed -> {
                        "SPONSOR_CHANGED"
                    }
                    is Action.BradaRaAction.Removed -> {
                        "SPONSOR_REMOVED"
                    }
                    is Action.BradaRaAction.LinkCreated -> {
                        "SPONSOR_LINK_CREATED"
                    }
                    is Action.BradaRaAction.LinkReceived -> {
                        "SPONSOR_LINK_RECEIVED"
                    }
                    else -> null
                }
            }
            is Action.VehicleAction -> {
                val vehicleAction = event.action

                // As with sponsors, any other vehicle action ends up logging nothing.
                when (vehicleAction) {
                    is Action.UndercarriageRinse.Variant1 -> {
                        "ADD_VEHICLE"
                    }
                    is Action.UndercarriageRinse.Variant2 -> {
                        "REMOVE_VEHICLE"
                    }
                    else -> null
                }
            }
            else -> null
        }

        // The second-pass whens are statements whose else does nothing, so an unmatched action
        // logs nothing.
        if (eventLabel != null) {
            appEvents.logEvent(eventLabel)
        } else {
            // Each branch here can log several events for one action.
            when (event) {
                is Action.PumpAction -> {
                    when (val action = event.action) {
                        is Action.OpenState.OpenSuccess -> {
                            // A successful fuel payment logs three events, from generic to
                            // method-specific, followed by one purchase.
                            appEvents.logEvent("PAYMENT")
                            appEvents.logEvent("PAYMENT_GAS")

                            // With a method named M, the label becomes "PAYMENT_M_GAS".
                            val label = "PAYMENT_" + action.paymentMethod.paymentTypeName() + "_GAS"
                            appEvents.logEvent(label)

                            // The purchase amount is always zero in DKK, and the product and
                            // payment method travel in the parameter bundle.
                            appEvents.logPurchase(
                                BigDecimal.valueOf(0),
                                Currency.getInstance("DKK"),
                                Bundle().apply {
                                    putString("payment_method", action.paymentMethod.paymentTypeName())
                                    putString("product", "FUEL")
                                }
                            )
                        }
                        else -> {}
                    }
                }
                is Action.WashAction -> {
                    // Only a successful start logs anything, and it follows the same
                    // three-events-plus-purchase pattern as fuel.
                    when (val action = event.action) {
                        is Action.StartState.StartSuccess -> {
                            appEvents.logEvent("PAYMENT")
                            appEvents.logEvent("PAYMENT_WASH")

                            val label = "PAYMENT_" + action.paymentMethod.paymentTypeName() + "_WASH"
                            appEvents.logEvent(label)

                            appEvents.logPurchase(
                                BigDecimal.valueOf(0),
                                Currency.getInstance("DKK"),
                                Bundle().apply {
                                    putString("payment_method", action.paymentMethod.paymentTypeName())
                                    putString("product", "WASH")
                                }
                            )
                        }
                        else -> {}
                    }
                }
                is Action.ParkingAction -> {
                    // Only the four parking states below log anything, and each logs a different
                    // mix of events.
                    when (val action = event.action) {
                        is Action.StopState.RestartSuccess -> {
                            // Only `RestartSuccess` logs the method-specific label.
                            appEvents.logEvent("PAYMENT")
                            appEvents.logEvent("PAYMENT_PARKING")

                            val label = "PAYMENT_" + action.paymentMethod.paymentTypeName() + "_PARKING"
                            appEvents.logEvent(label)

                            appEvents.logPurchase(
                                BigDecimal.valueOf(0),
                                Currency.getInstance("DKK"),
                                Bundle().apply {
                                    putString("payment_method", action.paymentMethod.paymentTypeName())
                                    putString("product", "PARKING")
                                }
                            )
                        }
                        is Action.StopState.Restart -> {
                            // A restart counts as a payment and a parking purchase, but it gets no
                            // method-specific label.
                            appEvents.logEvent("PAYMENT")
                            appEvents.logEvent("PARKING_RESTARTED")

                            appEvents.logPurchase(
                                BigDecimal.valueOf(0),
                                Currency.getInstance("DKK"),
                                Bundle().apply {
                                    putString("payment_method", action.paymentMethod.paymentTypeName())
                                    putString("product", "PARKING")
                                }
                            )
                        }
                        is Action.StopState.Extended -> {
                            // An extension counts as a payment but logs no purchase.
                            appEvents.logEvent("PAYMENT")
                            appEvents.logEvent("PARKING_EXTENDED")
                        }
                        is Action.StopState.Stopped -> {
                            // Stopping is not counted as a payment.
                            appEvents.logEvent("PARKING_STOPPED")
                        }
                        else -> {}
                    }
                }
                is Action.GarnoLorAction -> {
                    when (val action = event.action) {
                        is Action.CardChange.AddCard -> {
                            // This is an exhaustive expression over the five card types. For
                            // example, `Business` produces "ADDED_OK_CARD_BUSINESS".
                            val suffix = when(action.cardType) {
                                is PaymentComponent.CardType.Private -> "OK_CARD_PRIVATE"
                                is PaymentComponent.CardType.Business -> "OK_CARD_BUSINESS"
                                is PaymentComponent.CardType.Truck -> "OK_CARD_TRUCK"
                                is PaymentComponent.CardType.Fleet -> "OK_CARD_FLEET"
                                is PaymentComponent.CardType.GiftCard -> "OK_CARD_GIFTCARD"
                            }
                            val label = "ADDED_$suffix"
                            appEvents.logEvent(label)
                            // Adding a card also logs a registration event whose method is
                            // OK_CARD.
                            appEvents.logger.logEvent(
                                "fb_mobile_complete_registration",
                                Bundle().apply {
                                    putString("RegistrationMethod", "OK_CARD")
                                }
                            )
                        }
                        else -> {}
                    }
                }
                is Action.PaymentCardAction -> {
                    when (event.action) {
                        is Action.PaymentCardAction2.AddCard -> {
                            // Any payment-card `AddCard` logs the same label, whatever the card.
                            appEvents.logEvent("ADDED_DANKORT")
                            appEvents.logger.logEvent(
                                "fb_mobile_complete_registration",
                                Bundle().apply {
                                    putString("RegistrationMethod", "PAYMENT_CARD")
                                }
                            )
                        }
                        else -> {}
                    }
                }
                is Action.UserAction -> {
                    // These branches are reached because the first pass returned null for these
                    // login states.
                    when (event.action) {
                        is Action.LoginState.Login -> {
                            appEvents.logEvent("PROFIL_LOGIN")
                            appEvents.logger.logEvent("fb_mobile_complete_registration", Bundle().apply {
                                putString("RegistrationMethod", "LOGIN")
                            })
                        }
                        is Action.LoginState.Create -> {
                            appEvents.logEvent("PROFIL_CREATE")
                            // `Create` reports the same registration method, LOGIN, as `Login`
                            // does.
                            appEvents.logger.logEvent("fb_mobile_complete_registration", Bundle().apply {
                                putString("RegistrationMethod", "LOGIN")
                            })
                        }
                        else -> {}
                    }
                }
                else -> {}
            }
        }
    }

    override fun onScreen(screen: PaymentComponent.Event) {
        // Nothing to do
    }
}
