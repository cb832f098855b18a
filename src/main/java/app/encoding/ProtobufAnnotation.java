/*
 * Implements java.lang.annotation.Annotation by hand as a value object that holds a field tag and
 * an intEncoding. Equality and hashing go by both values, annotationType reports
 * ProtobufAnnotation itself, and toString renders the values in the form of a Firebase protobuf
 * annotation.
 */
package app.encoding;

import java.lang.annotation.Annotation;

public final class ProtobufAnnotation implements Annotation {
    public final int tag;
    /**
     * equals and hashCode call methods on this field, so it must be non-null for them to work.
     */
    public final PaymentMethodLookupTask intEncoding;

    public ProtobufAnnotation(int i, PaymentMethodLookupTask paymentMethodLookupTask) {
        this.tag = i;
        this.intEncoding = paymentMethodLookupTask;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProtobufAnnotation)) {
            return false;
        }
        ProtobufAnnotation protobufAnnotation = (ProtobufAnnotation) obj;
        // Two instances are equal only when both the tag and the intEncoding match, whatever
        // instances they are.
        return this.tag == protobufAnnotation.tag && this.intEncoding.equals(protobufAnnotation.intEncoding);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The hash combines the tag and intEncoding's hash, which keeps it consistent with equals.
        return (this.tag ^ 14552422) + (this.intEncoding.hashCode() ^ 2041407134);
    }

    @Override // java.lang.annotation.Annotation
    public final Class<? extends Annotation> annotationType() {
        // Every instance reports the same type, so maps keyed by annotationType() hold at most one
        // ProtobufAnnotation.
        return ProtobufAnnotation.class;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "@com.google.firebase.encoders.proto.Protobuf(tag=" + this.tag + "intEncoding=" + this.intEncoding + ")";
    }
}
