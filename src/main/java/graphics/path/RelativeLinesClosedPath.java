/*
 * Appends two lines, each relative to the previous end point, closes the subpath and returns every
 * node the builder holds.
 */
package graphics.path;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public final class RelativeLinesClosedPath {
  public static List buildNodes(PathBuilder pb, float x, float y, float x1, float y1) {
    pb.lineToRelative(x, y);
    pb.lineToRelative(x1, y1);
    pb.close();
    return pb.getNodes();
  }
}
