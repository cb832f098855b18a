/*
 * Writes a RegisterVehicleRequest as a JSON object with fixed key names. Four required keys are
 * always emitted, and each optional vehicle property is added only when it is non-null. Values
 * pass through the supplied context, so any adapters registered there apply to them.
 */
package dk.brarono.okbilistkit.serialization

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import dk.brarono.okbilistkit.components.models.vehicles.add_vehicle.RegisterVehicleRequest
import java.lang.reflect.Type

internal class RegisterVehicleRequestSerializer: JsonSerializer<RegisterVehicleRequest?> {
    override fun serialize(
        src: RegisterVehicleRequest?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        val registerVehicleRequestObject = JsonObject()

        // These four keys appear even when src is null. Missing text fields become placeholder
        // strings and the rinse flag becomes false, so a null src yields an object holding only
        // these four defaults.
        registerVehicleRequestObject.add("deviceId", context?.serialize(src?.deviceId ?: "ukendt-device-id"))
        registerVehicleRequestObject.add("koeretoejRegistreringsnr", context?.serialize(src?.registrationNumber ?: "ukendt-registration-nummer"))
        registerVehicleRequestObject.add("koeretoejDrivkraftType", context?.serialize(src?.powerType ?: "ukendt-power-type"))
        registerVehicleRequestObject.add("erUndervognsskylFravalgt", context?.serialize(src?.isUndercarriageRinseDisabled ?: false))

        // A null optional property leaves its key out entirely. For example, a request with only a
        // brand set adds koeretoejMaerke and no other optional key.
        src?.type?.let { registerVehicleRequestObject.add("koeretoejType", context?.serialize(it)) }
        src?.brand?.let { registerVehicleRequestObject.add("koeretoejMaerke", context?.serialize(it)) }
        src?.model?.let { registerVehicleRequestObject.add("koeretoejModel", context?.serialize(it)) }
        src?.vehicleVariant?.let { registerVehicleRequestObject.add("koeretoejVariant", context?.serialize(it)) }
        src?.productionYear?.let { registerVehicleRequestObject.add("koeretoejAargang", context?.serialize(it)) }
        src?.length?.let { registerVehicleRequestObject.add("koeretoejLaengde", context?.serialize(it)) }
        src?.width?.let { registerVehicleRequestObject.add("koeretoejBredde", context?.serialize(it)) }
        src?.height?.let { registerVehicleRequestObject.add("koeretoejHoejde", context?.serialize(it)) }
        src?.weight?.let { registerVehicleRequestObject.add("koeretoejTotalvaegt", context?.serialize(it)) }
        src?.colorName?.let { registerVehicleRequestObject.add("koeretoejFarve", context?.serialize(it)) }

        return registerVehicleRequestObject
    }
}
