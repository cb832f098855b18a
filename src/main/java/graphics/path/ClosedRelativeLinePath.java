/*
 * Closes the current subpath, then starts a new one at (x, y) with one line offset by (x1, y1).
 */
package graphics.path;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class ClosedRelativeLinePath {
  public static void extendPath(PathBuilder pb, float x, float y, float x1, float y1) {
    pb.close();
    pb.moveTo(x, y);
    pb.lineToRelative(x1, y1);
  }
}
