/*
 * Turns payment-method and vehicle selections into the icon, labels and flags of two tappable rows
 * in a wash popover, all held in ObservableField values that a data-binding layout observes. An
 * owner pushes a PaymentMethodState into setPaymentMethodState and a VehicleState into
 * setVehicleState; each setter rewrites only the fields of its own row. Taps from the layout go
 * through handlePaymentMethodTap or handleVehicleTap to lambdas that the owner replaces. In both
 * rows, when a selection does not allow changing, the row is hidden and stops taking input. On
 * small screens most side icons are replaced by 0.
 */
package shape.dk.okbil.pages.find.station.popover.wash

import android.content.res.Configuration
import android.view.View

import androidx.databinding.ObservableField

import app.bootstrap.SharedApplication

import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.payment.PaymentMethodHelper
import dk.brarono.okbilistkit.components.models.station.wash.select_program.VehicleInfo
import dk.brarono.okdevicekit.entities.MobilePayCard
import dk.brarono.okdevicekit.entities.GarnoLor
import dk.brarono.okdevicekit.entities.PaymentCard

import vehiclename.VehicleTitleFormatter

import shape.dk.okbil.CustomApplication
import shape.dk.okbil.pages.find.parking.popover.PaymentMethodState

import torsaria.flowcomponents.station.wash.VelteTecSubscriptionProduct

class PaymentAndVehicleInfoView {

    /**
     * Vehicle row input: Selected carries the vehicle and whether the user may change it,
     * NonSelected asks the user to pick one, and NonRelevant hides the row.
     */
    sealed class VehicleState {
        data class Selected(val vehicleInfo: VehicleInfo, val allowsChanging: Boolean): VehicleState()
        object NonSelected: VehicleState()
        object NonRelevant: VehicleState()
    }

    sealed class VelteTecInfoState {
        data class Selected(val velteTecSubscriptionProduct: VelteTecSubscriptionProduct): VelteTecInfoState()
        object NonSelected: VelteTecInfoState()
    }

    /**
     * Masks the size bits of screenLayout, so only SCREENLAYOUT_SIZE_SMALL counts as small;
     * normal, large and xlarge screens keep their side icons.
     */
    private fun isSmallScreenSize(): Boolean {
        val screenLayout = CustomApplication.context.resources.configuration.screenLayout
        return (screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL
    }

    val isViewEnabled: ObservableField<Boolean> = ObservableField(true)
    /**
     * Set false by the NonRelevant vehicle state and true by the other two vehicle states.
     */
    val showVehicleVelteTecView: ObservableField<Boolean> = ObservableField(false)

    val sideImageView: ObservableField<Int> = ObservableField()
    val titleLabel: ObservableField<String> = ObservableField()
    val subtitleLabel: ObservableField<String> = ObservableField()

    val disclosureImageView: ObservableField<Boolean> = ObservableField()
    val isUserInteractionEnabled: ObservableField<Boolean> = ObservableField()
    val isHidden: ObservableField<Boolean> = ObservableField()
    /**
     * Starts as a no-op, so a tap before the owner assigns a handler does nothing.
     */
    var didTapPaymentMethod: () -> Unit = {}

    fun handlePaymentMethodTap(view: View) {
        didTapPaymentMethod.invoke()
    }

    /**
     * The nonRelevant branch only hides the row and leaves the icon and labels as they were, so
     * values from an earlier state stay in the fields.
     */
    fun setPaymentMethodState(newState: PaymentMethodState) {
        when(newState) {
            is PaymentMethodState.nonRelevant -> {
                isHidden.set(true)
                isUserInteractionEnabled.set(false)
            }
            is PaymentMethodState.nonSelected -> {
                sideImageView.set(R.drawable.payment_icon_kort_small)
                titleLabel.set(SharedApplication.context.getString(R.string.FREE_WASH_VEHICLE_SELECTION_PAYMENT_METHOD))
                subtitleLabel.set("")

                isHidden.set(false)
                isUserInteractionEnabled.set(true)
            }
            is PaymentMethodState.selected -> {
                val selectedPaymentMethod = newState.paymentMethod
                val allowsChanging = newState.allowsChanging

                when(selectedPaymentMethod)  {
                    is GarnoLor -> {
                        // 0 stands in for a drawable id here, so small screens get no icon.
                        sideImageView.set(if (isSmallScreenSize().not()) PaymentMethodHelper.Creator.tinyIcon(selectedPaymentMethod) else 0)
                        titleLabel.set((selectedPaymentMethod as GarnoLor).paymentMethodName)
                        subtitleLabel.set(PaymentMethodHelper.Creator.name(selectedPaymentMethod))

                        // A method that cannot be changed is hidden outright, and the row is shown
                        // only when allowsChanging is true.
                        isHidden.set(allowsChanging.not())
                        isUserInteractionEnabled.set(allowsChanging)
                    }
                    is PaymentCard-> {
                        sideImageView.set(if (isSmallScreenSize().not())PaymentMethodHelper.Creator.tinyIcon(selectedPaymentMethod) else 0)
                        // An empty card name falls back to the card's type name; otherwise the
                        // card's own name is the title.
                        titleLabel.set(
                            if ((selectedPaymentMethod as PaymentCard).name.isEmpty())
                                PaymentMethodHelper.Creator.typeName(selectedPaymentMethod) else selectedPaymentMethod.name
                        )
                        subtitleLabel.set(PaymentMethodHelper.Creator.name(selectedPaymentMethod))

                        isHidden.set(allowsChanging.not())
                        isUserInteractionEnabled.set(allowsChanging)
                    }
                    is MobilePayCard -> {
                        // MobilePayCard rows show only the type name, and their subtitle is
                        // cleared.
                        sideImageView.set(if (isSmallScreenSize().not())PaymentMethodHelper.Creator.tinyIcon(selectedPaymentMethod) else 0)
                        titleLabel.set(PaymentMethodHelper.Creator.typeName(selectedPaymentMethod))
                        subtitleLabel.set("")

                        isHidden.set(allowsChanging.not())
                        isUserInteractionEnabled.set(allowsChanging)
                    }
                    else -> {}
                }
            }
        }
    }

    val vehicleSideImageView: ObservableField<Int> = ObservableField()
    val vehicleTitleLabel: ObservableField<String> = ObservableField()
    val vehicleSubtitleLabel: ObservableField<String> = ObservableField()

    val vehicleDisclosureImageView: ObservableField<Boolean> = ObservableField()
    val vehicleIsUserInteractionEnabled: ObservableField<Boolean> = ObservableField()
    val showVelteTecDescription: ObservableField<Boolean> = ObservableField()
    val vehicleIsHidden: ObservableField<Boolean> = ObservableField()
    var didTapVehicle: () -> Unit = {}
    var didTapVelteTecDetails: () -> Unit = {}

    val isCarWithoutVelteTec: ObservableField<Boolean> = ObservableField()
    fun handleVehicleTap(view: View) {
        didTapVehicle.invoke()
    }

    /**
     * Resets the flag first, so only the Limited branch below can leave it true; every other state
     * ends with false.
     */
    fun setVehicleState(newState: VehicleState) {
        isCarWithoutVelteTec.set(false)

        when(newState) {
            is VehicleState.NonRelevant -> {
                showVehicleVelteTecView.set(false)
                vehicleIsHidden.set(true)
                vehicleIsUserInteractionEnabled.set(false)
            }
            is VehicleState.NonSelected -> {
                // Shows the picker row with a prompt title and an empty subtitle, and lets the
                // user tap it.
                showVehicleVelteTecView.set(true)
                vehicleSideImageView.set(if (isSmallScreenSize().not()) R.drawable.drawable_payment_icon_car_small else 0)
                vehicleTitleLabel.set(SharedApplication.context.getString(R.string.FREE_WASH_VEHICLE_SELECTION_VEHICLE))
                vehicleIsHidden.set(false)
                vehicleSubtitleLabel.set("")
                vehicleIsUserInteractionEnabled.set(true)
            }
            is VehicleState.Selected -> {
                showVehicleVelteTecView.set(true)

                val selected = newState.vehicleInfo
                val allowsChanging = newState.allowsChanging

                when(selected) {
                    is VehicleInfo.Full -> {
                        val vehicle = selected.vehicle

                        vehicleSideImageView.set(if (isSmallScreenSize().not()) R.drawable.icon_payment_vehicle_car else 0)
                        // If the formatter returns null, the generic vehicle prompt is used as the
                        // title, as in the NonSelected state.
                        vehicleTitleLabel.set(
                            VehicleTitleFormatter.brandAndModel(vehicle, vehicle.brand, vehicle.model)
                                ?: SharedApplication.context.getString(R.string.FREE_WASH_VEHICLE_SELECTION_VEHICLE)
                        )
                        vehicleSubtitleLabel.set(vehicle.registrationNumber)
                        vehicleIsHidden.set(allowsChanging.not())
                        vehicleIsUserInteractionEnabled.set(allowsChanging)
                        isCarWithoutVelteTec.set(false)
                    }
                    is VehicleInfo.Limited -> {
                        // Unlike the other vehicle icons, this one is set on small screens as
                        // well.
                        vehicleSideImageView.set(R.drawable.payment_icon_licenseplate)
                        vehicleTitleLabel.set(selected.registrationNumber)
                        // True only when the registration text equals the localized
                        // FREE_WASH_VEHICLE_WITHOUT_FREE_WASH string, so the match depends on the
                        // current locale's text.
                        isCarWithoutVelteTec.set(selected.registrationNumber == SharedApplication.context.getString(R.string.FREE_WASH_VEHICLE_WITHOUT_FREE_WASH))
                        vehicleSubtitleLabel.set("")
                        vehicleIsHidden.set(allowsChanging.not())
                        vehicleIsUserInteractionEnabled.set(allowsChanging)
                    }
                }
            }
        }

    }
}
