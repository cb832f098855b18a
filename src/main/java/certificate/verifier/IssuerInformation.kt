/*
 * Holds the data for a certificate issuer: an optional X.500 name, a key hash, an optional
 * authority-key-identifier extension and a flag for a precertificate-signing issuer. equals,
 * hashCode and toString treat keyHash by content, not by array identity, so two instances with
 * equal bytes compare equal and hash alike.
 */
package certificate.verifier

import org.bouncycastle.asn1.x500.X500Name as c_2

class IssuerInformation(
    val name: c_2? = null,
    val keyHash: ByteArray,
    val x509AuthorityKeyIdentifier: org.bouncycastle.asn1.x509.Extension? = null,
    val issuedByPreCertificateSigningCert: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rejects both null, whose javaClass is null, and any subclass
        // instance.
        if (javaClass != other?.javaClass) return false

        other as IssuerInformation

        if (name != other.name) return false
        if (!keyHash.contentEquals(other.keyHash)) return false
        if (x509AuthorityKeyIdentifier != other.x509AuthorityKeyIdentifier) return false
        if (issuedByPreCertificateSigningCert != other.issuedByPreCertificateSigningCert) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        // contentHashCode matches the contentEquals check in equals, which keeps equal instances
        // at equal hash codes.
        result = 31 * result + keyHash.contentHashCode()
        result = 31 * result + (x509AuthorityKeyIdentifier?.hashCode() ?: 0)
        result = 31 * result + issuedByPreCertificateSigningCert.hashCode()
        return result
    }

    override fun toString() =
            "IssuerInformation(name=$name, keyHash=${keyHash.contentToString()}, x509authorityKeyIdentifier=$x509AuthorityKeyIdentifier, issuedByPreCertificateSigningCert=$issuedByPreCertificateSigningCert)"
}
