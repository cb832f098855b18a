package geo;

/**
 * Distances on a circle of angles, as the map callbacks use them to grow longitude bounds.
 */
public final class AngleMath {
    private AngleMath() {
    }

    /**
     * How far b lies behind a, going round a circle of the given size: (a - b + offset) % size.
     * With offset and size 360, a west edge of 170 is 345 degrees behind -175 going east and 15
     * going west.
     */
    public static double distance(double a, double b, double offset, double size) {
        return (a - b + offset) % size;
    }
}
