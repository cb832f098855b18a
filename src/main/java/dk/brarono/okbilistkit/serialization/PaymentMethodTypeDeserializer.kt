/*
 * Converts PaymentMethodType values to and from Gson JSON trees. Reading uses a two-level switch
 * on integer rawValue fields. The outer rawValue picks PaymentCard, MobilePay or GarnoLor, then a
 * nested object's rawValue picks the card or GarnoLor variant. Writing rebuilds a value of the
 * same subtype and variant and hands it to a separate plain Gson instance for reflective
 * conversion. The two directions share no state, and each call stands alone.
 */
package dk.brarono.okbilistkit.serialization

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import torsaria.flowcomponents.PaymentCardType
import torsaria.flowcomponents.station.pump.PaymentMethodType
import torsaria.paymentauthorization.garnolor.GarnoLorType
import java.lang.reflect.Type

internal class PaymentMethodTypeDeserializer: JsonDeserializer<PaymentMethodType?>, JsonSerializer<PaymentMethodType?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): PaymentMethodType? {
        // A null element gives null. An element that is not an object makes asJsonObject throw
        // instead of returning null.
        val item = json?.asJsonObject

        return item?.let {
            // An absent outer rawValue reaches the null branch and gives null. A present but
            // unlisted code, for example 4, throws IllegalArgumentException.
            when (it["rawValue"]?.asInt) {
                // Payment Card
                3 -> {
                    // For a card, paymentCardType must be an object whose rawValue is 1 to produce
                    // a DanCard value. A missing paymentCardType or any other code gives null
                    // instead of a PaymentCard.
                    when (
                        it["paymentCardType"]?.let { cardType -> cardType.asJsonObject["rawValue"].asInt }) {
                            // DanCard
                            1 ->   PaymentMethodType.PaymentCard(PaymentCardType.DanCard)
                            else -> null
                        }
                    }

                // MobilePay
                2 -> {
                    // MobilePay carries no inner variant, so the rest of the object is not read.
                    PaymentMethodType.MobilePay()
                }

                // GarnoLor
                1 -> {
                    // An unknown or absent garnoLorType gives null rather than throwing.
                    when (item["garnoLorType"]?.asJsonObject?.get("rawValue")?.asInt) {
                        // Consumer
                        1 -> PaymentMethodType.GarnoLor(GarnoLorType.Consumer)
                        // Business
                        2 -> PaymentMethodType.GarnoLor(GarnoLorType.Business)
                        // Truck
                        3 -> PaymentMethodType.GarnoLor(GarnoLorType.Truck)
                        // Digital
                        4 -> PaymentMethodType.GarnoLor(GarnoLorType.Digital)
                        // Giftcard
                        5 -> PaymentMethodType.GarnoLor(GarnoLorType.Giftcard)
                        // GiftcardWash
                        6 -> PaymentMethodType.GarnoLor(GarnoLorType.GiftcardWash)
                        else -> null
                    }
                }
                null -> null
                else -> throw IllegalArgumentException()
            }
        }
    }

    override fun serialize(
        src: PaymentMethodType?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        // A plain Gson has none of this class's adapters registered, so converting with it never
        // calls back into serialize.
        val gson = Gson()

        // Any PaymentMethodType subtype not listed here, and a null src, fall through to else and
        // give null.
        return when (src) {
            is PaymentMethodType.GarnoLor -> {
                // This when is an exhaustive expression with no else. A new GarnoLorType subtype
                // will not compile until it gets a branch here.
                when (src.garnoLorType) {
                    is GarnoLorType.Consumer -> gson.toJsonTree(PaymentMethodType.GarnoLor(GarnoLorType.Consumer))
                    is GarnoLorType.Business -> gson.toJsonTree(PaymentMethodType.GarnoLor(GarnoLorType.Business))
                    is GarnoLorType.Digital -> gson.toJsonTree(PaymentMethodType.GarnoLor(GarnoLorType.Digital))
                    is GarnoLorType.Giftcard -> gson.toJsonTree(PaymentMethodType.GarnoLor(GarnoLorType.Giftcard))
                    is GarnoLorType.GiftcardWash -> gson.toJsonTree(PaymentMethodType.GarnoLor(GarnoLorType.GiftcardWash))
                    is GarnoLorType.Truck -> gson.toJsonTree(PaymentMethodType.GarnoLor(GarnoLorType.Truck))
                }
            }
            is PaymentMethodType.MobilePay -> {
                gson.toJsonTree(PaymentMethodType.MobilePay())
            }
            is PaymentMethodType.PaymentCard -> {
                // DanCard is the only branch, so every PaymentCard is written as a newly built
                // DanCard value rather than the src instance itself.
                when (src.paymentCardType) {
                    is PaymentCardType.DanCard -> gson.toJsonTree(PaymentMethodType.PaymentCard(PaymentCardType.DanCard))
                }
            }
            else -> null
        }
    }
}
