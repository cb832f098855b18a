package json

import kotlinx.serialization.json.Json

/**
 * The Json that date strings are decoded with.
 */
object DateParsers {
    val Default: Json = Json
}
