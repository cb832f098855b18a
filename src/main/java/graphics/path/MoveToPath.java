/*
 * Creates a new PathBuilder whose only command is a move to (x, y).
 */
package graphics.path;

import androidx.compose.ui.graphics.vector.PathBuilder;

public final class MoveToPath {
  public static PathBuilder build(float x, float y) {
    PathBuilder pb = new PathBuilder();
    pb.moveTo(x, y);
    return pb;
  }
}
