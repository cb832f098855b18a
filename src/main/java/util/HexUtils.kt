package util

object HexUtils {
    /**
     * Two lower-case hex digits per byte.
     */
    fun bytesToHex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }
}
