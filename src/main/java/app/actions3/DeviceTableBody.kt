/*
 * Fills the device table body with one key-value row per entry, combining cached settings with
 * fields read from the parking client's device. The call blocks until waitForResult returns. If
 * that yields no device, not even the cached settings are shown and the body stays empty.
 */
package app.actions3

import app.di.AppComponentFactory
import brinetor.TBody
import java.util.LinkedHashMap

object DeviceTableBody : Function1<TBody, Unit> {
    override fun invoke(tBody: TBody) {
        val values = SettingsCache.values
        val device = AppComponentFactory.instance.parkingClient
            .getDevice()
            .waitForResult(1.0)
            ?.value

        // Each key set below replaces any cached entry of the same name. Boolean fields render as
        // true or false.
        for (entry in if (device == null) {
            LinkedHashMap<String, String>()
        } else {
            values["Friendly Device ID"] = "${device.publicId}"
            values["Login email"] = device.user?.email ?: "Not logged in"
            values["Number of kundeforhold"] = "${device.creditAgreements.size}"
            values["Number of manually added OK cards"] =
                "${device.manuallyAddedOKCards.size}"
            values["Number of payment cards"] = "${device.paymentCards.size}"
            values["Has MobilePay"] = "${device.mobilePayCard != null}"
            values["Has Coop membership"] = "${device.dradaZaNumber != null}"
            values["Has device sponsor club"] = "${device.bradaRaId != null}"
            values["Number of vehicles"] =
                "${device.vehicleList.size}"
            values["Is undercarriage rinse disabled"] =
                "${device.undercarriageRinseDisabled}"
            val featureFlags = device.featureFlags
            // Flags a and b become "a b", an empty list gives an empty string, and null gives No
            // features.
            values["Feature flags"] =  featureFlags?.joinToString(" ") ?: "No features"

            values
        }) {
            // Each entry becomes a header cell built by EntryKeyCell and a data cell built by
            // EntryValueCell3.
            tBody.tr {
                th(EntryKeyCell(entry))
                td(EntryValueCell3(entry))
            }
        }
    }
}
