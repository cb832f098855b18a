/*
 * Carries a size, two short matrices and one short vector as a KeySpec. The constructor assigns
 * them directly, without copying or checks.
 */
package crypto.keyspec;

import java.security.spec.KeySpec;

public class SizedKeySpec implements KeySpec {
    public int size;
    public short[][] firstMatrix;
    public short[][] secondMatrix;
    public short[] vector;

    public SizedKeySpec(int size, short[][] firstMatrix, short[][] secondMatrix, short[] vector) {
        this.size = size;
        this.firstMatrix = firstMatrix;
        this.secondMatrix = secondMatrix;
        this.vector = vector;
    }
}
