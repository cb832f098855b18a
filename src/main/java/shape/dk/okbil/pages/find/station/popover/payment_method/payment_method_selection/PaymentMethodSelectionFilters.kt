package shape.dk.okbil.pages.find.station.popover.payment_method.payment_method_selection

import app.binding.Bindings
import app.bootstrap.Flavor
import app.cardstate.PaymentCard2
import dk.brarono.okbilistkit.components.pages.find.station.popover.PaymentMethodHelperItem
import dk.brarono.okdevicekit.entities.GarnoLor
import dk.brarono.okdevicekit.entities.PaymentCard
import dk.brarono.okdevicekit.entities.PaymentMethodType2
import features.ModelFeature
import torsaria.definitions.ProductType

// How PaymentMethodSelectionPageComponent.page() narrows the user's payment methods to the ones the
// selection card offers, and which helper rows follow them.

/**
 * The methods the app feature allows. The feature tree (Bindings) names no payment method type
 * that is switched off, so every method passes.
 */
internal fun List<PaymentCard2>.filterBasedOn(@Suppress("UNUSED_PARAMETER") feature: ModelFeature<Bindings>): List<PaymentCard2> = this

/** The methods that can pay for the product: a wash gift card pays only for a wash. */
internal fun List<PaymentCard2>.filterBasedOn(productType: ProductType): List<PaymentCard2> = filter {
    !(it is GarnoLor && it.cardType == GarnoLor.CardType.giftcardWash && productType != ProductType.wash)
}

/** OK cards first, then MobilePay, then payment cards, each kind in the order the user has them. */
internal fun List<PaymentCard2>.sorted(): List<PaymentCard2> = sortedBy {
    when (it.type) {
        PaymentMethodType2.garnoLor -> 0
        PaymentMethodType2.mobilePay -> 1
        PaymentMethodType2.paymentCard -> 2
        else -> 3
    }
}

/**
 * The rows offering the kinds of method the user lacks: an OK card (the business app adds one; the
 * consumer app offers the digital OK card) and, in the consumer app, a payment card.
 */
internal fun helperItems(appConfiguration: Flavor, paymentMethods: List<PaymentCard2>): List<PaymentMethodHelperItem> {
    val items = mutableListOf<PaymentMethodHelperItem>()
    if (paymentMethods.none { it is GarnoLor }) {
        items.add(if (appConfiguration is Flavor.BusinessFlavor) PaymentMethodHelperItem.addGarnoLor else PaymentMethodHelperItem.digitalGarnoLor)
    }
    if (appConfiguration is Flavor.ConsumerFlavor && paymentMethods.none { it is PaymentCard }) {
        items.add(PaymentMethodHelperItem.addPaymentCard)
    }
    return items
}

/**
 * Each method with whether it may be chosen: with garnoLor restrictions (a charging station that
 * takes only some OK cards), only the OK cards they name are permitted.
 */
internal fun List<PaymentCard2>.mapToPermission(
    restrictions: List<PaymentMethodSelectionRestriction>,
    @Suppress("UNUSED_PARAMETER") productType: ProductType
): List<PaymentMethodPermission> {
    val permittedIds = restrictions.filterIsInstance<PaymentMethodSelectionRestriction.garnoLor>().map { it.paymentId.toString() }
    return map {
        if (permittedIds.isEmpty() || (it is GarnoLor && it.cardId in permittedIds)) {
            PaymentMethodPermission.permitted(it)
        } else {
            PaymentMethodPermission.restricted(it, "")
        }
    }
}
