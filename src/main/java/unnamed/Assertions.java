package unnamed;

import java.util.Locale;

/**
 * Internal checks: a failed check is a programming error and throws IllegalStateException with the
 * formatted message.
 */
public final class Assertions {
    private Assertions() {
    }

    public static void check(boolean condition, String message, Object... args) {
        if (!condition) {
            throw new IllegalStateException(args.length == 0 ? message : String.format(Locale.ROOT, message, args));
        }
    }

    /** The exception's class and message, for log texts. */
    public static String describe(Throwable throwable) {
        return throwable.toString();
    }

    /** Spreads the bits of a hash code so that hash tables indexed by its low bits stay even. */
    public static int smear(int hashCode) {
        return 0x1b873593 * Integer.rotateLeft(hashCode * 0xcc9e2d51, 15);
    }
}
