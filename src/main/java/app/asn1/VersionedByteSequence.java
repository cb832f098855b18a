/*
 * Represents a three-element ASN.1 sequence: an integer version that must be 0, followed by two
 * octet strings whose bytes are kept as arrays. Instances are parsed from a sequence or built from
 * two arrays, and toASN1Primitive writes the same layout back out.
 */
package app.asn1;

import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.g0_2;
import org.bouncycastle.asn1.j0_2;
import org.bouncycastle.util.Arrays;

import asn1.OctetStringObject;
import asn1.SequenceObject;

/**
 * Version-aware sequence with two byte fields
 */
public class VersionedByteSequence extends ASN1Object {

    public final byte[] firstBytes;
    public final byte[] secondBytes;


    public VersionedByteSequence(SequenceObject s) {
        // Any version other than 0 is rejected before either byte field is read.
        if (!ASN1Integer.getInstance(s.getObjectAt(0)).hasValue(BigInteger.valueOf(0L))) {
            throw new IllegalArgumentException("unknown version of sequence");
        }
        // Cloning the contents means later changes to the parsed octet strings do not reach this
        // object.
        this.firstBytes = Arrays.clone(OctetStringObject.getInstance(s.getObjectAt(1)).contents);
        this.secondBytes = Arrays.clone(OctetStringObject.getInstance(s.getObjectAt(2)).contents);
    }

    /**
     * An existing instance is returned as is, null gives null, and anything else is turned into a
     * sequence and parsed.
     */
    public static VersionedByteSequence getInstance(Object o) {
        if (o instanceof VersionedByteSequence) {
            return (VersionedByteSequence) o;
        }
        if (o != null) {
            return new VersionedByteSequence(
            	    SequenceObject.getInstance(o)
            );
        }
        return null;
    }

    public VersionedByteSequence(byte[] firstBytes, byte[] secondBytes) {
    	this.firstBytes = Arrays.clone(firstBytes);
    	this.secondBytes = Arrays.clone(secondBytes);
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        // The 10 is only a starting capacity; three elements go in, in the order the parsing
        // constructor reads them.
        ASN1EncodableVector v = new ASN1EncodableVector(10);
        v.add(new ASN1Integer(0L));
        v.add(new g0_2(this.firstBytes));
        v.add(new g0_2(this.secondBytes));
        return new j0_2(v);
    }

}
