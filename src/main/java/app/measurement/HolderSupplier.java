/*
 * Shared Supplier of Settings, built like CachedSupplier: a ConfigProvider goes into a
 * MemoizedWrapper, that goes through k0_2.b, and get forwards to the result.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.k0_2;

public final class HolderSupplier implements Supplier<Settings> {
    public static final HolderSupplier INSTANCE = new HolderSupplier();
    public final Supplier<Settings> supplier;

    public HolderSupplier() {
        ConfigProvider configProvider = new ConfigProvider();
        MemoizedWrapper memoizedWrapper = new MemoizedWrapper<>(configProvider);
        this.supplier = k0_2.b(memoizedWrapper);
    }

    @Override
    public final Settings get() {
        return this.supplier.get();
    }
}
