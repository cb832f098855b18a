/*
 * Holds key material as two short matrices, two short vectors, an int size array and KeyPart
 * entries, all in public fields. The constructor stores each array reference as given, without
 * copying or checks.
 */
package crypto.keyspec;

import java.security.spec.KeySpec;

import keys.KeyPart;

public class MultiArrayKeySpec implements KeySpec {
    public short[][] firstMatrix;
    public short[] firstVector;
    public short[][] secondMatrix;
    public short[] secondVector;
    public int[] sizes;
    public KeyPart[] parts;

    public MultiArrayKeySpec(short[][] firstMatrix, short[] firstVector, short[][] secondMatrix, short[] secondVector, int[] sizes, KeyPart[] parts) {
        this.firstMatrix = firstMatrix;
        this.firstVector = firstVector;
        this.secondMatrix = secondMatrix;
        this.secondVector = secondVector;
        this.sizes = sizes;
        this.parts = parts;
    }
}
