/*
 * Creates a new PathBuilder holding a move to (x, y) and an absolute line to (x1, y1).
 */
package graphics.path;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class MoveAndLinePath {
  public static PathBuilder build(float x, float y, float x1, float y1) {
    PathBuilder pb = new PathBuilder();
    pb.moveTo(x, y);
    pb.lineTo(x1, y1);
    return pb;
  }
}
