/*
 * Converts between latitude/longitude and points on a square Web Mercator plane of side worldSize,
 * whose top-left corner is longitude -180 at the northern edge; toPoint and toLatLng use inverse
 * formulas.
 */
package app.geo;

import app.geometry.Point2;

import com.google.android.gms.maps.model.LatLng;

public class MercatorProjection {
    public final double worldSize;

    public MercatorProjection(double size, int variant) {
        if (variant != 1) {
            this.worldSize = size;
            return;
        }
        this.worldSize = size;
    }

    public LatLng toLatLng(Point2 point) {
        double xFraction = point.x / this.worldSize - 0.5D;
        double latitude = 90.0D;
        double y = point.y;
        double size = this.worldSize;
        // At y = size/2 the exponent is 0, so 2 * atan(1) gives 90 degrees and the latitude is 90
        // - 90 = 0.
        latitude = latitude - Math.toDegrees(2.0D * Math.atan(Math.exp(-2.0D * (3.141592653589793D * (0.5D - y / size)))));
        double longitude = 360.0D * xFraction;
        return new LatLng(latitude, longitude);
    }

    public Point2 toPoint(LatLng latLng) {
        double x = latLng.longitude / 360.0D + 0.5D;
        double sin = Math.sin(Math.toRadians(latLng.latitude));
        double y = Math.log((sin + 1.0D) / (1.0D - sin)) * 0.5D / -6.283185307179586D + 0.5D;
        double size = this.worldSize;
        return new Point2(x * size, size * y);
    }
}
