/*
 * Turns an object identifier string into an interned Bouncy Castle identifier, so equal
 * identifiers share one instance.
 */
package crypto.asn1;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public final class Asn1Parser {

    public static ASN1ObjectIdentifier parse(String hexString) {
        return new ASN1ObjectIdentifier(hexString).intern();
    }
}
