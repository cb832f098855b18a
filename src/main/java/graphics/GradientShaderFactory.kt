package graphics

import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.drawable.ShapeDrawable
import kotlin.math.max

/**
 * A radial gradient for a shape drawable, sized to the drawable: the centre sits at
 * (centerX * width, centerY * height) and the radius is radius * the smaller side. The colours run
 * from the centre outwards (the EV marker icons use black to transparent as a soft shadow).
 *
 * (Not in the first commit; written from its callers in EVMarkerIconGenerator.)
 */
class GradientShaderFactory(
    private val colors: IntArray,
    private val centerX: Float,
    private val centerY: Float,
    private val radius: Float
) : ShapeDrawable.ShaderFactory() {
    override fun resize(width: Int, height: Int): Shader {
        // RadialGradient needs a positive radius, so an empty drawable gets radius 1.
        val r = max(1f, radius * minOf(width, height))
        return RadialGradient(width * centerX, height * centerY, r, colors, null, Shader.TileMode.CLAMP)
    }
}
