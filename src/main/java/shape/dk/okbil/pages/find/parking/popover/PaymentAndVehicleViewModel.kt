/*
 * Turns payment-method and vehicle selection states into observable fields that a data-bound
 * layout reads, and forwards taps on the two rows to callbacks that the owner supplies.
 * setPaymentMethodState and setVehicleState each switch on a sealed state and write the icon,
 * title, subtitle, hidden and interaction fields for their own row. The two rows share no fields,
 * so they can be updated in any order. Icons for selected items are blanked on small screens.
 */
package shape.dk.okbil.pages.find.parking.popover

import android.content.res.Configuration
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.bootstrap.SharedApplication
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.payment.PaymentMethodHelper
import dk.brarono.okdevicekit.entities.MobilePayCard
import dk.brarono.okdevicekit.entities.GarnoLor
import dk.brarono.okdevicekit.entities.PaymentCard
import app.cardstate.VehicleType
import shape.dk.okbil.CustomApplication
import vehiclename.VehicleTitleFormatter

class PaymentAndVehicleViewModel {
    // Payment method
    val isViewEnabled = ObservableField<Boolean>(true)
    /**
     * Drawable resource id for the payment row's icon; the selected branches write 0 instead when
     * the screen is small.
     */
    val sideImageView = ObservableField<Int>()
    val titleLabel = ObservableField<String>()
    val subtitleLabel = ObservableField<String>()
    val disclosureImageView = ObservableField<Boolean>()
    val isUserInteractionEnabled = ObservableField<Boolean>()
    val isHidden = ObservableField<Boolean>()

    /**
     * The default is a no-op lambda, so taps on the payment row do nothing until the owner assigns
     * a callback.
     */
    var didTapPaymentMethod: () -> Unit = { Unit }

    // Vehicle
    val vehicleSideImageView = ObservableField<Int>()
    val vehicleTitleLabel = ObservableField<String>()
    val vehicleSubtitleLabel = ObservableField<String>()
    val vehicleDisclosureImageView = ObservableField<Boolean>()
    val vehicleIsUserInteractionEnabled = ObservableField<Boolean>()
    /**
     * As an ObservableBoolean this reads false until setVehicleState first runs; afterwards it
     * follows allowsChanging when a vehicle is selected, is true when none is selected, and false
     * when not relevant.
     */
    val isVehicleSelectionVisible = ObservableBoolean()
    val vehicleIsHidden = ObservableField<Boolean>()

    var didTapVehicle: () -> Unit = { Unit }

    /**
     * Masks the size bits out of screenLayout and compares them with SMALL, so normal, large and
     * xlarge screens all give false; the configuration is re-read on every call.
     */
    private fun isSmallScreenSize() =
            (CustomApplication.context.resources.configuration.screenLayout and
                    Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL

    /**
     * The view argument is ignored; the tap only forwards to the assigned callback.
     */
    fun handlePaymentMethodTap(view: View) {
        didTapPaymentMethod.invoke()
    }

    fun handleVehicleTap(view: View) {
        didTapVehicle.invoke()
    }

    fun setPaymentMethodState(newState: PaymentMethodState) {

        when (newState) {
            is PaymentMethodState.selected -> {
                newState.paymentMethod.let {
                    val allowsChanging = newState.allowsChanging


                    // Only these three payment types are handled; a payment method of any other
                    // type matches no branch and leaves every field as it was.
                    when (it) {
                        is GarnoLor -> {
                            sideImageView.set(if (isSmallScreenSize()) 0 else PaymentMethodHelper.Creator.tinyIcon(it))

                            titleLabel.set(it.paymentMethodName)
                            subtitleLabel.set(PaymentMethodHelper.Creator.name(it))
                            // The hidden and interaction flags are always set as opposites, so
                            // allowsChanging true gives isHidden false with interaction enabled.
                            isHidden.set(!allowsChanging)
                            isUserInteractionEnabled.set(allowsChanging)
                        }
                        is PaymentCard -> {
                            sideImageView.set(if (isSmallScreenSize()) 0 else PaymentMethodHelper.Creator.tinyIcon(it))
                            // A card with a non-empty own name shows that name; otherwise the
                            // helper's type name is used.
                            titleLabel.set(if (it.name.isNotEmpty()) it.name else
                                PaymentMethodHelper.Creator.typeName(it))
                            subtitleLabel.set(PaymentMethodHelper.Creator.name(it))
                            isHidden.set(!allowsChanging)
                            isUserInteractionEnabled.set(allowsChanging)
                        }
                        is MobilePayCard -> {
                            sideImageView.set(if (isSmallScreenSize()) 0 else PaymentMethodHelper.Creator.tinyIcon(it))
                            titleLabel.set(PaymentMethodHelper.Creator.typeName(it))
                            // The subtitle is set explicitly so that text from an earlier state
                            // does not linger.
                            subtitleLabel.set("")
                            isHidden.set(!allowsChanging)
                            isUserInteractionEnabled.set(allowsChanging)
                        }
                    }
                }

            }
            is PaymentMethodState.nonSelected -> {
                sideImageView.set(R.drawable.payment_icon_kort_small)
                titleLabel.set(SharedApplication.context.getString(R.string.FREE_WASH_VEHICLE_SELECTION_PAYMENT_METHOD))
                subtitleLabel.set("")
                isHidden.set(false)
                isUserInteractionEnabled.set(true)
            }
            is PaymentMethodState.nonRelevant -> {
                // Only visibility and interaction change here; the icon and labels keep whatever
                // the previous state set.
                isHidden.set(true)
                isUserInteractionEnabled.set(false)
            }

        }
    }

    fun setVehicleState(newState: VehicleState) {
        when (newState) {
            is VehicleState.selected -> {
                val vehicle = newState.vehicle
                val cardName = VehicleTitleFormatter.brandAndModel(vehicle)

                // A non-empty brand and model picks the icon for the vehicle's type code, while a
                // null or empty result falls back to the plate icon.
                var image_res = if (cardName?.isNotEmpty() == true) {
                    VehicleType.fromCode(vehicle.type).paymentIconResId
                } else {
                    R.drawable.vehicle_icon_plate_small
                }

                vehicleSideImageView.set(if (isSmallScreenSize()) 0 else image_res)
                // Only null is replaced by the generic vehicle string, so an empty brand and model
                // shows as an empty title.
                vehicleTitleLabel.set(cardName ?: SharedApplication.context.getString(R.string.FREE_WASH_VEHICLE_SELECTION_VEHICLE))
                vehicleSubtitleLabel.set(vehicle.registrationNumber)
                vehicleIsHidden.set(!newState.allowsChanging)
                vehicleIsUserInteractionEnabled.set(newState.allowsChanging)
                isVehicleSelectionVisible.set(newState.allowsChanging)
            }
            is VehicleState.nonSelected -> {
                vehicleSideImageView.set(if (isSmallScreenSize()) 0 else R.drawable.icon_payment_vehicle_car)
                vehicleTitleLabel.set(SharedApplication.context.getString(R.string.FREE_WASH_VEHICLE_SELECTION_VEHICLE))
                vehicleIsHidden.set(false)
                vehicleSubtitleLabel.set("")
                vehicleIsUserInteractionEnabled.set(true)
                isVehicleSelectionVisible.set(true)
            }
            is VehicleState.nonRelevant -> {
                // As with the payment row, the icon and labels are left unchanged when the vehicle
                // row is not relevant.
                vehicleIsHidden.set(true)
                isVehicleSelectionVisible.set(false)
                vehicleIsUserInteractionEnabled.set(false)
            }

        }
    }
}
