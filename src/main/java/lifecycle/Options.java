/*
 * Pairs an integer key with an Executor, but equality and hashing use only the key, so two
 * instances with equal keys match even when their executors differ.
 */
package lifecycle;

import java.util.Arrays;
import java.util.concurrent.Executor;

public class Options {
    public final int key;
    public final Executor executor;


    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof Options)) return false;
        final Options other = (Options) o;
        return this.key == other.key;
    }

    @Override
    public int hashCode() {
        // Hashes the boxed key as a one-element array, which gives 31 + key; for example, key 5
        // hashes to 36.
        return Arrays.hashCode(new Object[]{Integer.valueOf(key)});
    }

    public Options(final int key, final Executor executor) {
        this.key = key;
        // The executor argument is retained for callers that run work on it.
        this.executor = executor;
    }
}
