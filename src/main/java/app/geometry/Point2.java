/*
 * Holds a pair of double coordinates; toString renders new Point2(1.5, 2) as "Point{x=1.5,
 * y=2.0}".
 */
package app.geometry;

/**
 * Immutable 2D point.
 */
public class Point2 {
    public final double x;
    public final double y;

    public Point2(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append("Point{")
                .append("x=")
                .append(x)
                .append(", y=")
                .append(y)
                .append('}')
                .toString();
    }
}
