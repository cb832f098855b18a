/*
 * Holds a private key and its security category, accepting only category 5 with exactly 5224 bytes
 * or category 6 with exactly 12392 bytes; an unknown category or wrong length throws
 * IllegalArgumentException. The bytes are cloned when stored and again by getKeyBytes.
 */
package crypto.keys;

import app.core.StringFormats;
import org.bouncycastle.util.Arrays;
import params.KeyParameters;

public final class PrivateKeyParams extends KeyParameters {
  public int category;
  public byte[] keyBytes;

  public PrivateKeyParams(int sc, byte[] keyBytes) {
    super(true, 1);
    int length = keyBytes.length;
    int size;
    switch (sc) {
      case 5:
        size = 5224;
        break;
      case 6:
        size = 12392;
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
