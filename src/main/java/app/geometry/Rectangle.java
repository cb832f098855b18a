/*
 * Axis-aligned rectangle that stores its bounds with a precomputed center.
 */
package app.geometry;

/**
 * Immutable rectangle object.
 */
public class Rectangle {

    public final double minX;
    public final double minY;
    public final double maxX;
    public final double maxY;

    public final double centerX;
    public final double centerY;

    /**
     * Arguments come as the x range, then the y range, unlike the field order; Rectangle(0, 4, 0,
     * 2) has its center at (2, 1).
     */
    public Rectangle(double minX, double maxX, double minY, double maxY) {
        this.minX = minX;
        this.minY = minY;

        this.maxX = maxX;
        this.maxY = maxY;

        this.centerX = (minX + maxX) / 2d;
        this.centerY = (minY + maxY) / 2d;
    }

    /**
     * Edges count as inside, so contains(4, 2) is true for that rectangle; if a min exceeds its
     * max, nothing is contained.
     */
    public boolean contains(double x, double y) {
        return (minX <= x) && (x <= maxX) && (minY <= y) && (y <= maxY);
    }
}
