/*
 * Models a station's car-wash product with an optional add-on, and derives its price label,
 * free-wash flag and price color from the chosen payment method. displayPrice and isWashFree
 * branch over the same payment-method cases, and textColor reads only isWashFree. Once
 * selectedAddOnProduct marks the add-on as selected, selectedProductId reports the add-on's id.
 */
package torsaria.flowcomponents.station.wash

import dk.brarono.okarrivalkit.R
import torsaria.definitions.ProductType
import torsaria.definitions.StationProduct
import torsaria.flowcomponents.station.pump.PaymentMethodType
import torsaria.paymentauthorization.garnolor.GarnoLorType

data class WashProduct(
    override val id: Int,
    override val stationID: Int,
    override val displayID: Int = id,
    override val type: ProductType = ProductType.wash,
    val name: String,
    val secondaryName: String,
    val longDescription: String,
    val price: String,
    val isVelteTec: Boolean,
    val isSelectable: Boolean,
    var requiresLicensePlateVerification: Boolean = true,
    var addOnProduct: AddOnProduct?
) : StationProduct,
    WashProductProtocol {

    /**
     * Gives the add-on's id only when an add-on exists and is selected; e.g. product 12 with
     * selected add-on 7 gives 7, while an unselected or null add-on gives 12.
     */
    val selectedProductId: Int
        get() = this.addOnProduct?.takeIf { it.isSelected }?.id ?: this.id

    /**
     * Non-selectable products always show an empty string. The free-wash label appears only for
     * the four non-gift card types when isVelteTec is set. Gift cards, other payment methods and a
     * null method show the price. Keep this in step with isWashFree, which textColor depends on.
     */
    fun displayPrice(paymentMethod: PaymentMethodType?): String {
        if (!isSelectable)
            return ""
        return paymentMethod?.let {
            when (it) {
                is PaymentMethodType.GarnoLor -> {
                    // There is no else branch here, so each GarnoLor subtype is matched by name; a
                    // new subtype has to be placed in one of the two groups both here and in
                    // isWashFree.
                    when (it.garnoLorType) {
                        is GarnoLorType.Consumer,
                        is GarnoLorType.Business,
                        is GarnoLorType.Truck,
                        is GarnoLorType.Digital -> {
                            if (isVelteTec)
                                "Fri Vask"
                            else
                                price.withKroner()
                        }
                        is GarnoLorType.Giftcard,
                        is GarnoLorType.GiftcardWash -> price.withKroner()
                    }
                }
                else -> price.withKroner()
            }
        }
            ?: price.withKroner()
    }

    /**
     * True only for a GarnoLor method of a non-gift-card type on a VelteTec product; unlike
     * displayPrice it ignores isSelectable, so a non-selectable VelteTec product still gets the
     * wash card color.
     */
    fun isWashFree(paymentMethod: PaymentMethodType?): Boolean {
        return paymentMethod?.let {
            when (it) {
                is PaymentMethodType.GarnoLor -> {
                    when (it.garnoLorType) {
                        is GarnoLorType.Consumer,
                        is GarnoLorType.Business,
                        is GarnoLorType.Truck,
                        is GarnoLorType.Digital -> isVelteTec
                        is GarnoLorType.Giftcard,
                        GarnoLorType.GiftcardWash -> false
                    }
                }
                else -> {
                    false
                }
            }
        } ?: false
    }

    /**
     * Swaps in a selected copy and leaves null as null; because addOnProduct is a constructor
     * property of this data class, the swap also changes equals and hashCode.
     */
    fun selectedAddOnProduct() {
        addOnProduct = this.addOnProduct?.selectedAddOnProduct()
    }

    fun textColor(paymentMethod: PaymentMethodType?): Int {
        return if (this.isWashFree(paymentMethod = paymentMethod)) R.color.wash_card_color else R.color.receipt_detail_price_color
    }

    class AddOnProduct(
        val id: Int,
        val type: AddOnProductType,
        val name: String,
        val price: String,
        val isSelected: Boolean = false
    ) {

        /**
         * fromInt looks entries up by their int code and returns null for codes with no entry,
         * e.g. 2 gives bugCleaning and 5 gives null.
         */
        enum class AddOnProductType(val value: Int) {
            unknown(0),
            extraFoam(1),
            bugCleaning(2);

            companion object {
                private val map = values().associateBy(AddOnProductType::value)
                fun fromInt(type: Int) = map[type]
            }
        }

        fun selectedAddOnProduct(): AddOnProduct {
            return AddOnProduct(
                id = this.id,
                type = this.type,
                name = this.name,
                price = this.price,
                isSelected = true
            )
        }
    }
}
