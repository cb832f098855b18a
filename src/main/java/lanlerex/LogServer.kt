package lanlerex

import java.security.PublicKey
import util.StreamReader

data class LogServer(val key: PublicKey?, val validUntil: Long?) {
    /**
     * Computed once at construction from a key that may be null.
     */
    val keyBytes = StreamReader.publicKeyBytes(key)
}
