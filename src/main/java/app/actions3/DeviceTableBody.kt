package app.actions3

import app.di.AppComponentFactory
import brinetor.TBody
import java.util.LinkedHashMap

object DeviceTableBody : Function1<TBody, Unit> {
    override fun invoke(tBody: TBody) {
        // Device rows are written into this map and rendered alongside the entries it already
        // holds.
        val values = SettingsCache.values
        val device = AppComponentFactory.getInstance().getParkingClient()
            .getDevice()
            .waitForResult(1.0)
            ?.getValue()

        // A null device renders an empty body, with no rows at all.
        for (entry in if (device == null) {
            LinkedHashMap<String, String>()
        } else {
            values["Friendly Device ID"] = "${device.getPublicId()}"
            // With no user, or a user without an email, this shows "Not logged in".
            values["Login email"] = device.getUser()?.getEmail() ?: "Not logged in"
            values["Number of kundeforhold"] = "${device.getCreditAgreements().size}"
            values["Number of manually added OK cards"] =
                "${device.getManuallyAddedOKCards().size}"
            values["Number of payment cards"] = "${device.getPaymentCards().size}"
            // These three rows show presence only, as "true" or "false".
            values["Has MobilePay"] = "${device.getMobilePayCard() != null}"
            values["Has Coop membership"] = "${device.getDradaZaNumber() != null}"
            values["Has device sponsor club"] = "${device.getBradaRaId() != null}"
            values["Number of vehicles"] =
                "${device.getVehicleList().size}"
            values["Is undercarriage rinse disabled"] =
                "${device.getUndercarriageRinseDisabled()}"
            val featureFlags = device.getFeatureFlags()
            // Null flags show "No features"; otherwise [a, b] shows "a b".
            values["Feature flags"] =  featureFlags?.joinToString(" ") ?: "No features"

            values
        }) {
            tBody.tr {
                th(EntryKeyCell(entry))
                td(EntryValueCell3(entry))
            }
        }
    }
}
