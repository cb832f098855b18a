/*
 * Decides which of the user's registered GarnoLor payment cards to suggest for a fuel or wash
 * purchase, and whether any suggestion exists at all. Each public method creates a Promise, starts
 * its body through async and returns the promise at once. The body then blocks on waitForResult
 * for each dependency it needs. The two yes/no checks reuse recommendedPaymentMethodsFor and turn
 * an empty result into noRecommendation. Recommendation first narrows cards by type and, for wash,
 * by a time-of-day window from remote settings; recommendPaymentMethods then drops gift cards
 * whose balance is below a configured limit.
 */
package dk.brarono.okbilistkit.components.models.payment

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.application.configuration.AppConfigurationModule
import dk.brarono.okbilistkit.components.models.credit_agreement.RecommendedPaymentMethod
import dk.brarono.okbilistkit.components.models.credit_agreement.RecommendedPaymentMethod.Companion.createRecommendedPaymentMethod
import dk.brarono.okbilistkit.components.models.credit_agreement.RecommendedPaymentMethodProduct
import dk.brarono.okbilistkit.components.models.credit_agreement.RecommendedPaymentMethodsComponentInterface
import dk.brarono.okbilistkit.components.models.credit_agreement.RecommendedPaymentMethodsError
import dk.brarono.okbilistkit.components.models.credit_agreement.RecommendedPaymentMethodsError.noRecommendation
import dk.brarono.okbilistkit.components.models.free_wash.VelteTecSubscriptionsComponentProtocol
import dk.brarono.okdevicekit.entities.GarnoLor
import dk.brarono.okdevicekit.entities.PaymentMethodType2
import app.cardstate.PaymentCard2
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Holds no state of its own: every call reads fresh data from the four injected components, so
 * results can differ between calls.
 */
internal class RecommendedPaymentMethodsComponent(
        private val registeredPaymentMethodComponent: RegisteredPaymentMethodComponentInterface,
        private val appConfigurationComponent: AppConfigurationModule,
        private val recommendPaymentMethodConfigurationComponent: RecommendPaymentMethodConfigurationComponentInterface,
        private val velteTecSubscriptionsComponent: VelteTecSubscriptionsComponentProtocol
) : Component(), RecommendedPaymentMethodsComponentInterface {

    /**
     * Resolves with null when at least one card would be recommended and fails with
     * noRecommendation otherwise, so callers get no list from it.
     */
    override fun hasPaymentMethodsToRecommend(product: RecommendedPaymentMethodProduct, currentPaymentMethod: PaymentCard2?): Promise<Void?, RecommendedPaymentMethodsError, Unit> {
        val promise = Promise<Void?, RecommendedPaymentMethodsError, Unit>()
        async { hasPaymentMethodsToRecommendBody(promise, product, currentPaymentMethod) }
        return promise
    }

    /**
     * The flag is passed on as hasActiveFwsSubscription, and when it is true the check always
     * fails.
     */
    override fun hasPaymentMethodsToRecommendForWash(currentPaymentMethod: PaymentCard2?, velteTecSubscriptionAvailable: Boolean): Promise<Unit, RecommendedPaymentMethodsError, Unit> {
        val promise = Promise<Unit, RecommendedPaymentMethodsError, Unit>()
        async { hasPaymentMethodsToRecommendForWashBody(promise, velteTecSubscriptionAvailable, currentPaymentMethod) }
        return promise
    }

    override fun recommendedPaymentMethodsFor(product: RecommendedPaymentMethodProduct, currentPaymentMethod: PaymentCard2?): Promise<List<RecommendedPaymentMethod>, RecommendedPaymentMethodsError, Unit> {
        val promise = Promise<List<RecommendedPaymentMethod>, RecommendedPaymentMethodsError, Unit>()
        async { recommendedPaymentMethodsForBody(promise, product, currentPaymentMethod) }
        return promise
    }

    private fun hasPaymentMethodsToRecommendBody(promise: Promise<Void?, RecommendedPaymentMethodsError, Unit>, product: RecommendedPaymentMethodProduct, currentPaymentMethod: PaymentCard2?) {
        val velteTecSubscriptions = velteTecSubscriptionsComponent
                .velteTecSubscriptions()
                .waitForResult()
                .value
        // For wash, any existing subscription ends the check with no recommendation before any
        // card is looked at.
        if (velteTecSubscriptions.isNotEmpty() && product is RecommendedPaymentMethodProduct.wash) {
            promise.returnError(noRecommendation)
            return
        }

        // Calls the public method, which starts a second async task, and blocks until it settles.
        // A null value and an empty list both end in noRecommendation. This matters because
        // recommendPaymentMethods can succeed with an empty list when every gift card is below the
        // limit.
        val paymentMethods = recommendedPaymentMethodsFor(product, currentPaymentMethod)
                .waitForResult()
                .value
                .orEmpty()
        if (paymentMethods.isEmpty()) {
            promise.returnError(noRecommendation)
        } else {
            promise.returnValue(null)
        }
    }

    private fun hasPaymentMethodsToRecommendForWashBody(promise: Promise<Unit, RecommendedPaymentMethodsError, Unit>, hasActiveFwsSubscription: Boolean, currentPaymentMethod: PaymentCard2?) {
        val velteTecSubscriptions = velteTecSubscriptionsComponent
                .velteTecSubscriptions()
                .waitForResult()
                .value
                .orEmpty()
        // The subscription rule runs the other way from hasPaymentMethodsToRecommendBody: wash is
        // only considered when subscriptions exist and the caller reports none active.
        if (velteTecSubscriptions.isEmpty()) {
            promise.returnError(noRecommendation)
            return
        } else if (hasActiveFwsSubscription) {
            promise.returnError(noRecommendation)
            return
        }

        // Always asks for the wash product, so only giftcard and giftcardWash cards can qualify,
        // plus cards with a plate when inside the period.
        val paymentMethods = recommendedPaymentMethodsFor(RecommendedPaymentMethodProduct.wash, currentPaymentMethod)
                .waitForResult()
                .value
                .orEmpty()
        if (paymentMethods.isEmpty()) {
            promise.returnError(noRecommendation)
        } else {
            promise.returnValue(Unit)
        }
    }

    private fun recommendedPaymentMethodsForBody(promise: Promise<List<RecommendedPaymentMethod>, RecommendedPaymentMethodsError, Unit>, product: RecommendedPaymentMethodProduct, currentPaymentMethod: PaymentCard2?) {
        // Only garnoLor entries are kept and cast to GarnoLor. A null list fails at once. An empty
        // list fails later in recommendPaymentMethods.
        val paymentMethods = registeredPaymentMethodComponent.validPaymentMethods()
                .waitForResult()
                .value
                ?.filter { paymentMethod -> paymentMethod.type == PaymentMethodType2.garnoLor }
                ?.map { paymentMethod -> paymentMethod as GarnoLor }
                ?: return promise.returnError(noRecommendation)

        val recommended: List<GarnoLor.CardType>
        when (product) {
            is RecommendedPaymentMethodProduct.fuel -> {
                // Fuel only suggests plain gift cards. giftcardWash and cards with a license plate
                // are never offered here.
                recommended = arrayListOf(GarnoLor.CardType.giftcard)
                val garnoLor = currentPaymentMethod as? GarnoLor
                // currentPaymentMethod is typed PaymentCard2?, so this passes only when it is
                // null or an GarnoLor. A null current method yields a null cardType, which is not in
                // the list, so the early error applies only to a current gift card.
                if (currentPaymentMethod !is PaymentCard2 || currentPaymentMethod is GarnoLor) {
                    if (garnoLor?.cardType in recommended) {
                        promise.returnError(noRecommendation)
                        return
                    }
                }
                recommendPaymentMethods(paymentMethods.filter { it.cardType in recommended }, product, promise)
            }
            is RecommendedPaymentMethodProduct.truckDiesel -> promise.returnError(noRecommendation)
            is RecommendedPaymentMethodProduct.wash -> {
                recommended = arrayListOf(GarnoLor.CardType.giftcard, GarnoLor.CardType.giftcardWash)
                // A user already paying with either gift card type gets no suggestion.
                if (currentPaymentMethod is GarnoLor && recommended.contains(currentPaymentMethod.cardType)) {
                    promise.returnError(noRecommendation)
                    return
                }
                // Declared as var because cards with a license plate may be appended below.
                var giftCardList = paymentMethods.filter { it.cardType in recommended }
                // Waits for remote settings with 1.0 as the wait limit. A null result, whether
                // there are no settings or no answer in time, skips the period check and suggests
                // gift cards only.
                var settings = appConfigurationComponent.remoteSettings().waitForResult(1.0)?.value
                if (settings == null) {
                    recommendPaymentMethods(giftCardList, product, promise)
                    return
                }
                // Taken from all GarnoLor cards, not from giftCardList, so a card of any type that
                // has a plate can join the list.
                val licenceFree = paymentMethods.filter { it.hasLicensePlate() }

                if (licenceFree.isNotEmpty()) {
                    val startDate = settings.velteTecPeriodStartTime
                    val endDate = settings.velteTecPeriodEndTime

                    try {
                        val dateFormat = "HH:mm:ss"
                        val sdf = SimpleDateFormat(dateFormat)
                        val startCal = Calendar.getInstance()
                        startCal.time = sdf.parse(startDate)
                        val endCal = Calendar.getInstance()
                        endCal.time = sdf.parse(endDate)

                        val currentTime = sdf.format(Date())
                        // Formatting now as HH:mm:ss and parsing it back puts the current time on
                        // the same base date as the parsed bounds, so only the time of day is
                        // compared. Example: start 06:00:00, end 22:00:00 and now 14:30:00 gives
                        // in range. Now at exactly 06:00:00 is out, because both tests are strict.
                        val date = sdf.parse(currentTime)
                        // A window that crosses midnight, such as 22:00:00 to 02:00:00, has its
                        // start after its end and is never in range.
                        val isInRange = date.after(startCal.time) && date.before(endCal.time)
                        if (isInRange) {
                            // Current time of day is within the free wash period
                            if (currentPaymentMethod is GarnoLor && currentPaymentMethod.hasLicensePlate()) {
                                // User has currently a card with LP registered, we should not suggest a new one.
                                promise.returnError(noRecommendation)
                                return
                            } else {
                                // Allow LP in PM recommend list
                                giftCardList = giftCardList + licenceFree
                            }
                        }
                    } catch (e: ParseException) {
                        // Unparseable period times: only gift cards are suggested
                    }
                }

                // Reached from every path that did not return early, including a parse failure,
                // which leaves the gift card list unchanged.
                recommendPaymentMethods(giftCardList, product, promise)
            }
        }
    }

    /**
     * Only gift cards must meet the balance limit. Other GarnoLor types pass unchecked, and entries
     * that are not GarnoLor are dropped. A missing limit fails the whole call even when cards exist.
     */
    private fun recommendPaymentMethods(paymentMethods: List<PaymentCard2>, product: RecommendedPaymentMethodProduct, promise: Promise<List<RecommendedPaymentMethod>, RecommendedPaymentMethodsError, Unit>) {
        // An empty input, for example no gift cards at all, fails instead of resolving with an
        // empty list.
        if (paymentMethods.isEmpty()) {
            promise.returnError(noRecommendation)
            return
        }

        val recommended = mutableListOf<PaymentCard2>()

        when (product) {

            is RecommendedPaymentMethodProduct.wash -> {
                // The wash and fuel branches differ only in which configured limit they read.
                val minLimit = recommendPaymentMethodConfigurationComponent.amountGiftcardLowerBalanceLimitForWash()
                        .waitForResult().value?.let { it } ?: run {
                    promise.returnError(noRecommendation)
                    return
                }

                val giftcards = paymentMethods.filterIsInstance<GarnoLor>()
                giftcards.forEach {
                    if (it.cardType == GarnoLor.CardType.giftcard) {
                        // Only commas are replaced. "125,50" becomes 125.5 and passes a limit of
                        // 100, while "1.234,50" becomes "1.234.50", fails to parse and drops the
                        // card.
                        val amount = it.remainingAmount.replaceCharactersAndConvertToDoubleOrNull()
                        if (amount != null && amount >= minLimit) {
                            recommended.add(it)
                        }
                    } else {
                        recommended.add(it)
                    }
                }
            }

            is RecommendedPaymentMethodProduct.fuel, is RecommendedPaymentMethodProduct.truckDiesel -> {
                // truckDiesel is grouped with fuel here, but recommendedPaymentMethodsForBody
                // rejects it before ever calling this method.
                val minLimit = recommendPaymentMethodConfigurationComponent.amountGiftcardLowerBalanceLimitForFuel()
                        .waitForResult()
                        .value
                        ?.let { limit -> limit } ?: run {
                    promise.returnError(noRecommendation)
                    return
                }

                val giftcards = paymentMethods.filterIsInstance<GarnoLor>()
                giftcards.forEach {
                    if (it.cardType == GarnoLor.CardType.giftcard) {
                        val amount = it.remainingAmount.replaceCharactersAndConvertToDoubleOrNull()
                        if (amount != null && amount >= minLimit) {
                            recommended.add(it)
                        }
                    } else {
                        recommended.add(it)
                    }
                }
            }
        }

        val returnObjects = mutableListOf<RecommendedPaymentMethod>()
        recommended.forEach {
            returnObjects.add(createRecommendedPaymentMethod(it))
        }
        // Order follows the input list. If every gift card is below the limit and no other type is
        // present, this resolves successfully with an empty list.
        promise.returnValue(returnObjects)
    }

    private fun String.replaceCharactersAndConvertToDoubleOrNull(): Double? {
        return this.replace(",", ".").toDoubleOrNull()
    }
}
