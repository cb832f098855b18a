package app.di

import app.data.LocationMessagesStore
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dk.brarono.cachekit.Data
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.entities.areas.ParkingAreaDeserializer
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol

/**
 * The serialization component the caches share: a value becomes Data holding its JSON, and Data
 * is read back as the class the caller names (a stored parking area through ParkingAreaDeserializer).
 */
class LocationMessagesStoreComponent : Component(), LocationMessagesStore {

    private val gson: Gson = GsonBuilder().registerTypeAdapter(ParkingAreaProtocol::class.java, ParkingAreaDeserializer()).create()

    override fun <T> serialize(value: T): Promise<Data, Exception, Nothing?> = async { _ ->
        try {
            success(Data(gson.toJson(value)))
        } catch (e: Exception) {
            error(e)
        }
    }

    override fun <T> deserialize(data: Data, type: Class<T>): Promise<T, Exception, Nothing?> = async { _ ->
        try {
            val value: T? = gson.fromJson(data.serializedData, type)
            if (value == null) error(Exception("No value in cached data")) else success(value)
        } catch (e: Exception) {
            error(e)
        }
    }
}
