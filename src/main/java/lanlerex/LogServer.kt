package lanlerex

import java.security.PublicKey

data class LogServer(val key: PublicKey?, val validUntil: Long?) {
    /**
     * Computed once at construction from a key that may be null: the key's encoded (X.509) bytes,
     * or null without a key.
     */
    val keyBytes: ByteArray? = key?.encoded
}
