/*
 * Starts a subpath at (x, y), then draws a horizontal line by x1 and a vertical line by y1, both
 * relative.
 */
package graphics.path;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class HorizontalVerticalPath {
  public static void extendPath(PathBuilder pb, float x, float y, float x1, float y1) {
    pb.moveTo(x, y);
    pb.horizontalLineToRelative(x1);
    pb.verticalLineToRelative(y1);
  }
}
