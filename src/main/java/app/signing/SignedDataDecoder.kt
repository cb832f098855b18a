/*
 * Decodes a signature record from a stream in a fixed order. It reads a one-byte hash algorithm
 * number, then a one-byte signature algorithm number, then the signature bytes, and combines them
 * into an SctSignature.
 */
package app.signing

import app.serialization.StreamReader
import app.signature.SctSignature
import com.babylon.certificatetransparency.internal.exceptions.SerializationException
import java.io.IOException
import java.io.InputStream

object SignedDataDecoder {
    @Throws(IOException::class)
    fun parse(stream: InputStream): SctSignature {
        val hashAlgorithmNumber = StreamReader.readUnsigned(stream, 1).toInt()
        val hashAlgorithm = SctSignature.HashAlgorithm.values().find {
            it.number == hashAlgorithmNumber
        }

        // An unknown number fails before any further bytes are read, and the message gives the
        // number in hex, so 10 appears as "a".
        if (hashAlgorithm == null) {
            val value = hashAlgorithmNumber.toString(16)
            throw SerializationException("Unknown hash algorithm: $value")
        }

        val signatureAlgorithmNumber = StreamReader.readUnsigned(stream, 1).toInt()
        val signatureAlgorithm = SctSignature.SignatureAlgorithm.values().find {
            it.number == signatureAlgorithmNumber
        }

        if (signatureAlgorithm == null) {
            val value = signatureAlgorithmNumber.toString(16)
            throw SerializationException("Unknown signature algorithm: $value")
        }

        // The bound passed to readBytes is 65535, the largest value a UShort holds.
        val signature = StreamReader.readBytes(stream, UShort.MAX_VALUE.toInt())

        return SctSignature(hashAlgorithm, signatureAlgorithm, signature)
    }
}
