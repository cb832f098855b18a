/*
 * Holds a public key and its security category, accepting only category 5 with exactly 14880 bytes
 * or category 6 with exactly 38432 bytes; an unknown category or wrong length throws
 * IllegalArgumentException. The bytes are cloned when stored and again by getKeyBytes.
 */
package crypto.keys;

import app.core.StringFormats;
import org.bouncycastle.util.Arrays;
import params.KeyParameters;

public final class PublicKeyParams extends KeyParameters {
  public int category;
  public byte[] keyBytes;

  public PublicKeyParams(int sc, byte[] keyBytes) {
    super(false, 1);
    int length = keyBytes.length;
    int size;
    switch (sc) {
      case 5:
        size = 14880;
        break;
      case 6:
        size = 38432;
        break;
      default:
        throw new IllegalArgumentException(
          StringFormats.format("unknown security category: ", sc)
        );
    }
    if (length != size) throw new IllegalArgumentException(
      "invalid key size for security category"
    );
    this.category = sc;
    this.keyBytes = Arrays.clone(keyBytes);
  }

  public byte[] getKeyBytes() {
    return Arrays.clone(keyBytes);
  }
}
