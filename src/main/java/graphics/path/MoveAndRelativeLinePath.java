/*
 * Creates a new PathBuilder with a move to (x, y) followed by a line offset by (x1, y1) from that
 * point.
 */
package graphics.path;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class MoveAndRelativeLinePath {
  public static PathBuilder build(float x, float y, float x1, float y1) {
    PathBuilder pb = new PathBuilder();
    pb.moveTo(x, y);
    pb.lineToRelative(x1, y1);
    return pb;
  }
}
