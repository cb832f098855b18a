/*
 * Byte sequence over an array that exposes only its first length bytes. The accessor a checks the
 * index against length, while c reads this.m with no check.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.l0_2;
import com.google.android.gms.internal.measurement.m0_2;

public final class ByteArraySlice extends l0_2 {
    public final int length;

    public ByteArraySlice(byte[] bytes, int length) {
        super(bytes);
        m0_2.t(0, length, bytes.length);
        this.length = length;
    }

    @Override // com.google.android.gms.internal.measurement.l0_2, com.google.android.gms.internal.measurement.m0_2
    public final byte a(int index) {
        int size = this.length;
        // A single test for 0 <= index < size: both operands are non-negative only then, so their
        // OR is too. For example, size 4 and index 4 give -1 | 4, which is negative.
        if (((size - (index + 1)) | index) >= 0) {
            return this.m[index];
        }
        // The failure is split only to choose the message: a negative index is reported first,
        // otherwise the index is at or past length.
        if (index < 0) {
            throw new ArrayIndexOutOfBoundsException(unnamed.Messages.join(22, "Index < 0: ", index));
        }
        throw new ArrayIndexOutOfBoundsException(text.Concat.join(40, "Index > length: ", index, ", ", size));
    }

    @Override // com.google.android.gms.internal.measurement.l0_2, com.google.android.gms.internal.measurement.m0_2
    public final byte c(int index) {
        // Unlike a, this does no range check against length.
        return this.m[index];
    }

    @Override // com.google.android.gms.internal.measurement.l0_2, com.google.android.gms.internal.measurement.m0_2
    public final int e() {
        return this.length;
    }

    @Override // com.google.android.gms.internal.measurement.l0_2, com.google.android.gms.internal.measurement.m0_2
    public final int w() {
        return 0;
    }
}
