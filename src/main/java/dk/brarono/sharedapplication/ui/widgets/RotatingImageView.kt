package dk.brarono.sharedapplication.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An icon, such as an expand arrow, that turns half a round when its content is shown and back when
 * it is hidden.
 */
class RotatingImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    fun setRotating(rotated: Boolean) {
        animate().rotation(if (rotated) ROTATED_DEGREES else 0f).setDuration(DURATION_MILLIS).start()
    }

    fun animateRotation(rotated: Boolean) = setRotating(rotated)

    companion object {
        private const val ROTATED_DEGREES = 180f
        private const val DURATION_MILLIS = 250L
    }
}
