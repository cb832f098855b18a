package dk.brarono.evchargingkit.entities;

/**
 * Helper for appending a string and a char to a StringBuilder.
 */
public final class StringAppender {
    /**
     * Appends a string and then a char to the builder.
     *
     * @param builder Builder to append to
     * @param first String to append
     * @param second Char to append after the string
     * @return The builder's content as a string
     */
    public static String appendText(StringBuilder builder, String first, char second) {
        // The builder is changed in place, and the result is its whole content, not just the
        // appended part: builder "ab" with "c" and ';' returns "abc;". A null string appends
        // "null".
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
