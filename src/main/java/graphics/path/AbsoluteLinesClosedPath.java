/*
 * Appends two absolute line segments to the given builder, closes the subpath, and returns all of
 * the builder's nodes.
 */
package graphics.path;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public final class AbsoluteLinesClosedPath {
  public static List buildNodes(PathBuilder pb, float x, float y, float x1, float y1) {
    pb.lineTo(x, y);
    pb.lineTo(x1, y1);
    pb.close();
    return pb.getNodes();
  }
}
