/*
 * Appends an absolute line to (x, y), then a relative vertical line by y1, then closes the
 * subpath.
 */
package graphics.path;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class VerticalClosedPath {
  public static void extendPath(PathBuilder pb, float x, float y, float y1) {
    pb.lineTo(x, y);
    pb.verticalLineToRelative(y1);
    pb.close();
  }
}
