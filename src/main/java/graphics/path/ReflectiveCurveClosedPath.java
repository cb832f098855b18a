/*
 * Appends a relative reflective curve with control point (x, y) and end (x1, y1), closes the
 * subpath and returns all nodes.
 */
package graphics.path;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public final class ReflectiveCurveClosedPath {
  public static List buildNodes(PathBuilder pb, float x, float y, float x1, float y1) {
    pb.reflectiveCurveToRelative(x, y, x1, y1);
    pb.close();
    return pb.getNodes();
  }
}
