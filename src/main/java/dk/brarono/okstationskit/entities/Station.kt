/*
 * Models one fuel or truck station decoded from JSON whose Danish keys are mapped by SerialName,
 * with nested pump, product and wash hall types. A single decoded pump list feeds either pumps or
 * dieselPumps depending on the station type. Boolean flags are derived from the facilities, wash
 * halls and phone number. The location is parsed from the latitude and longitude strings on each
 * access through a replaceable creator, and identity rests on id alone.
 */
package dk.brarono.okstationskit.entities

import java.util.Locale
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import app.actions2.GeoPoint
import app.actions2.LatLngPoint

/**
 * Although a data class, equals and hashCode are overridden below to use id only, so two stations
 * with the same id compare equal even when other fields differ. The two nullable fields without
 * SerialName default to null, so JSON lacking them still decodes.
 */
@Serializable
public data class Station(
    @SerialName("Konceptanlaegsnr") override val id: Int,
    @SerialName("KonceptanlaegType") override val type: StationType,
    @SerialName("Konceptanlaegsnavn") override val name: String,
    @SerialName("Adresselinje1") override val address1: String,
    @SerialName("Adresselinje2") override val address2: String,
    @SerialName("KonceptanlaegFacilitetListe") override val facilities: List<StationFacility>,
    @SerialName("Wgs84Breddegrad") val latitude: String,
    @SerialName("Wgs84Laengdegrad") val longitude: String,
    // Exposed as pumps for OK stations and as dieselPumps for truck stations.
    @SerialName("StanderListe") private val _pumps: List<Pump>,
    @SerialName("VaskehalListe") override val washHalls: List<WashHall>,
    @SerialName("KonceptanlaegTelefonnr") override val phoneNumber: String,
    @SerialName("VaskehalTelefonnr") override val washHallPhoneNumber: String,
    override var partnerStationId: Int? = null,
    override var lineOfSightDistanceToUser: Double? = null,
) : StationProtocol {
    @Serializable
    public data class Pump(
        @SerialName("Standernr") val number: Int,
        @SerialName("StanderproduktListe") val products: List<Product>,
    ) {
        /**
         * The custom serializer keeps decoding from failing on unlisted codes: any integer outside
         * 1 to 4 becomes unknown.
         */
        @Serializable(with = Product.ProductSerializer::class)
        public enum class Product(val rawValue: Int) {
            unknown(-1),
            bf92(1),
            bf95(2),
            diesel(3),
            okt100(4);

            public object ProductSerializer : KSerializer<Product> {
                override val descriptor: SerialDescriptor =
                    PrimitiveSerialDescriptor("Product", PrimitiveKind.INT)

                /**
                 * Example: an input of 7 reaches the else branch and yields unknown.
                 */
                override fun deserialize(decoder: Decoder): Product {
                    val rawValue = decoder.decodeInt()
                    return when (rawValue) {
                        1 -> bf92
                        2 -> bf95
                        3 -> diesel
                        4 -> okt100
                        else -> unknown
                    }
                }

                /**
                 * Writes rawValue, so unknown is encoded as -1, which decodes back to unknown.
                 */
                override fun serialize(encoder: Encoder, value: Product) {
                    encoder.encodeInt(value.rawValue)
                }
            }
        }
    }

    @Serializable
    public data class WashHall(
        @SerialName("Standernr") val number: Int,
        @SerialName("Vaskehalnr") val displayNumber: Int,
        @SerialName("VaskehalAabenFra") val openingTime: String,
        @SerialName("VaskehalAabenTil") val closingTime: String,
        @SerialName("VaskehalVaskebredde") val width: String,
        @SerialName("VaskehalVaskehoejde") val height: String,
        @SerialName("VaskehalTelefonnr") val phoneNumber: String? = null,
        @SerialName("HarVaskehalTaktvask") val isTaktCarwash: Boolean,
    ) {
        /**
         * Joins the raw strings unchanged, e.g. "06:00" and "22:00" give "06:00 - 22:00".
         */
        public val openingHoursDisplayString: String
            get() = openingTime + " - " + closingTime

        /**
         * Height comes first: height "2.1" and width "2.5" give "2.1 m x 2.5 m".
         */
        public val sizesDisplayString: String
            get() = height + " m x " + width + " m"
    }

    /**
     * Only truck stations return _pumps here. Any type other than ok or truck gets an empty list
     * from both this and pumps.
     */
    public override val dieselPumps: List<Pump>
        get() = when {
            (type == StationType.truck) -> _pumps
            else -> emptyList()
        }

    override val hasChangingTable: Boolean
        get() = facilities.contains(StationFacility.changingTable)

    /**
     * An empty phone string counts as having no contact number.
     */
    override val hasContactPhoneNumber: Boolean
        get() = phoneNumber.length > 0

    override val hasDieselPumps: Boolean
        get() = dieselPumps.isNotEmpty()

    override val hasPumps: Boolean
        get() = pumps.isNotEmpty()

    override val hasShop: Boolean
        get() = facilities.contains(StationFacility.shop)

    override val hasWash: Boolean
        get() = washHalls.isNotEmpty()


    /**
     * Not serialized, so a decoded station always starts with this default, which builds a
     * LatLngPoint. (A named object: the serialization plugin's decoding constructor can't build an
     * anonymous one, so a stored station list failed to load.)
     */
    @Transient
    var locationPointInterfaceCreator: LocationPointInterfaceCreator = LatLngPointCreator

    private object LatLngPointCreator : LocationPointInterfaceCreator {
        override fun locationPoint(latitude: Double, longitude: Double): GeoPoint {
            return LatLngPoint(latitude, longitude)
        }
    }

    override val location: GeoPoint
        get() {
            return locationPointInterfaceCreator.locationPoint(latitude.toDouble(), longitude.toDouble())
        }

    public override val pumps: List<Pump>
        get() = when {
            (type == StationType.ok) -> _pumps
            else -> emptyList()
        }

    /**
     * Locale.ROOT keeps lowercasing the same whatever the device locale. Example: name "OK Vejle"
     * with addresses "Vestergade 1" and "7100 Vejle" gives "ok vejle vestergade 1 7100 vejle".
     */
    override val searchString: String
        get() {
            return name.lowercase(Locale.ROOT) +
                " " +
                address1.lowercase(Locale.ROOT) +
                " " +
                address2.lowercase(Locale.ROOT)
        }

    public override val isHighwayStation: Boolean
        get() = facilities.contains(StationFacility.highway)

    /**
     * The copy keeps id, so it equals the original. Because copy runs the constructor, the body
     * property locationPointInterfaceCreator resets to LatLngPointCreator rather than carrying
     * over a replaced creator.
     */
    public fun withPartnerStationId(newPartnerStationId: Int): Station =
        copy(partnerStationId = newPartnerStationId)

    /**
     * Any non-Station argument falls through to Any's identity check.
     */
    public override fun equals(other: Any?): Boolean = when (other) {
        is Station -> id == other.id
        else -> super.equals(other)
    }

    /**
     * Matches equals by depending on id alone.
     */
    override fun hashCode(): Int = id

    /**
     * Prints every constructor field, including the private _pumps, but not the transient creator.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("Station(id=")
        builder.append(id)
        builder.append(", type=")
        builder.append(type)
        builder.append(", name=")
        builder.append(name)
        builder.append(", address1=")
        builder.append(address1)
        builder.append(", address2=")
        builder.append(address2)
        builder.append(", facilities=")
        builder.append(facilities)
        builder.append(", latitude=")
        builder.append(latitude)
        builder.append(", longitude=")
        builder.append(longitude)
        builder.append(", _pumps=")
        builder.append(_pumps)
        builder.append(", washHalls=")
        builder.append(washHalls)
        builder.append(", phoneNumber=")
        builder.append(phoneNumber)
        builder.append(", washHallPhoneNumber=")
        builder.append(washHallPhoneNumber)
        builder.append(", partnerStationId=")
        builder.append(partnerStationId)
        builder.append(", lineOfSightDistanceToUser=")
        builder.append(lineOfSightDistanceToUser)
        builder.append(')')
        return builder.toString()
    }
}
