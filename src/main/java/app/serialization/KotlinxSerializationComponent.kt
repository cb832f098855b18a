/*
 * Both directions run through the component's async, so the work finishes through the returned
 * promise and not on return.
 */
package app.serialization

import app.data.DataSerializer
import dk.brarono.cachekit.Data
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.network.json
import java.io.IOException
import kotlinx.serialization.KSerializer

/**
 * Turns values of one kotlinx-serializable class into cache Data holding their JSON, and back.
 */
class KotlinxSerializationComponent<T>(val serializer: KSerializer<T>) : Component(), DataSerializer<T> {

    override fun serialize(value: T): Promise<Data, IOException, Void> = async { _ ->
        try {
            success(Data(json.encodeToString(serializer, value)))
        } catch (e: Exception) {
            error(IOException(e))
        }
    }

    override fun deserialize(data: Data): Promise<T, IOException, Void> = async { _ ->
        try {
            // Reads serializedData as JSON for this serializer; text of another shape fails into
            // the IOException path.
            success(json.decodeFromString(serializer, data.serializedData))
        } catch (e: Exception) {
            error(IOException(e))
        }
    }
}
