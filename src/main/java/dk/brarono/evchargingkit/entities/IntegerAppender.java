package dk.brarono.evchargingkit.entities;

/**
 * Helper for appending an Integer and a char to a StringBuilder.
 */
public final class IntegerAppender {
    /**
     * Appends an Integer and then a char to the builder.
     *
     * @param builder Builder to append to
     * @param first Integer to append
     * @param second Char to append after the Integer
     * @return The builder's content as a string
     */
    public static String appendInteger(StringBuilder builder, Integer first, char second) {
        // An Integer goes through append(Object), so null appends "null" instead of failing on
        // unboxing. Builder "x" with 42 and ';' returns "x42;".
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
