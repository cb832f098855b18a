/*
 * Shared Supplier of Value. The constructor wraps a new ImplFactory in a MemoizedWrapper and
 * passes that to k0_2.b, and get forwards each call to the supplier that comes back.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.k0_2;

public final class CachedSupplier implements Supplier<Value> {
    public static final CachedSupplier INSTANCE = new CachedSupplier();
    public final Supplier<Value> supplier;

    public CachedSupplier() {
        ImplFactory implFactory = new ImplFactory();
        MemoizedWrapper memoizedWrapper = new MemoizedWrapper<>(implFactory);
        this.supplier = k0_2.b(memoizedWrapper);
    }

    @Override
    public final Value get() {
        return this.supplier.get();
    }
}
