package dk.brarono.okbilistkit.entities.receipt

import java.net.URLDecoder
import java.net.URLEncoder

class PurchaseReceiptNote {
    var encoded: String? = null

    /** This setter automatically encodes */
    var note: String? = null
        set(note) {
            field = note

            // Spaces become %20 instead of +, and encoded newlines are dropped: "a b\nc" becomes
            // "a%20bc".
            encoded = note?.let { URLEncoder.encode(it, "UTF-8").replace("+", "%20").replace("%0A", "") }
        }

    /** Decodes the encoded note and shortens it to at most 60 characters */
    fun decode(): String {
        // A literal + in encoded is kept as a plus sign instead of being decoded to a space.
        val replaced = encoded?.replace("+", "%2B") ?: return ""
        val decoded = URLDecoder.decode(replaced, "UTF-8").replace("%0A", "")

        val bound = if (decoded.length > 60) 60 else decoded.length

        return decoded.substring(0, bound)
    }
}
