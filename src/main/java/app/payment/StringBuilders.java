/*
 * Creates a StringBuilder that already holds the given text, ready for further appends.
 */
package app.payment;

public final class StringBuilders {

    public static StringBuilder newStringBuilder(String value) {
        return new StringBuilder().append(value);
    }
}
