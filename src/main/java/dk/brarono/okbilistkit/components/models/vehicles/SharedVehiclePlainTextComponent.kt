/*
 * Keeps a free-text suggested vehicle for one payment method in a disk cache, serialized as a
 * SharedVehicle under a name built from the payment method id. setSuggestedVehicle() serializes
 * and writes it in the background. suggestedVehicle() reads it back, strips newlines and reports
 * it as a vehicle that does not require an odometer. No vehicle list is offered.
 */
package dk.brarono.okbilistkit.components.models.vehicles

import app.data.CacheComponentInterface
import app.data.LocationMessagesStore
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.vehicles.SharedVehicle
import torsaria.paymentauthorization.garnolor.providers.GarnoLorVehicleProviderInterface
import torsaria.paymentauthorization.garnolor.providers.GarnoLorVehicleProviderVehicle
import java.io.IOException

class SharedVehiclePlainTextComponent(
    private val paymentMethodId: String,
    private val diskCacheComponent: CacheComponentInterface,
    private val serializationComponent: LocationMessagesStore,
) : Component(), GarnoLorVehicleProviderInterface {
    /**
     * Completes as an error holding null, so callers get no list from this provider.
     */
    override fun vehicles(): Promise<List<GarnoLorVehicleProviderVehicle>, Exception, Unit> {
        return async { _ ->
            error(null)
        }
    }

    sealed class Error : IOException() {
        object noSuggestion : Error()
    }
    /**
     * E.g. id 42 gives cached_business_card_vehicle_42, with no file extension.
     */
    private fun cacheName(): String = StringBuilder().append("cached_business_card_vehicle_").append(paymentMethodId).toString()
    /**
     * Only line feeds are removed, e.g. AB\n12 becomes AB12; all other characters stay.
     */
    private fun cleanupSuggestedVehicleFromIllegalCharacters(vehicle: String): String = vehicle.replace("\n", "")

    override fun setSuggestedVehicle(vehicle: String?) {
        // A null name is stored as an empty string; if serialization reports an error or gives no
        // value, the write is skipped and the earlier suggestion remains.
        async {
            SharedVehicle(
                vehicle ?: "",
            ).also { sharedVehicle ->
                val outgoingData = serializationComponent.serialize(sharedVehicle).waitForResult()
                if (outgoingData.error != null || outgoingData.value == null) {
                    return@async
                }

                diskCacheComponent.persist(outgoingData.value!!, cacheName())
            }
        }
    }

    override fun suggestedVehicle(): Promise<GarnoLorVehicleProviderVehicle, Exception, Unit> {
        // A missing or unreadable cache entry and a failed deserialization both surface as
        // noSuggestion.
        return async { _ ->
            diskCacheComponent.retrieveData(cacheName()).waitForResult().let { serializedVehicle ->
                if (serializedVehicle.error != null || serializedVehicle.value == null) {
                    return@async error(Error.noSuggestion)
                }

                serializationComponent.deserialize(serializedVehicle.value, SharedVehicle::class.java).waitForResult().let { vehicle ->
                    if (vehicle.error != null || vehicle.value == null) {
                        return@async error(Error.noSuggestion)
                    }
                    val uncleanedVehicle = vehicle.value as SharedVehicle

                    // Newlines are stripped on read rather than on write, so the stored text keeps
                    // them; requiresOdometer is always reported as false.
                    return@async success(
                        GarnoLorVehicleProviderVehicle(
                            cleanupSuggestedVehicleFromIllegalCharacters(uncleanedVehicle.name),
                            false,
                        ),
                    )
                }
            }
        }
    }
}
