/*
 * Text view that carries public step, progress and animator fields for callers and, when
 * constructed, sets its typeface from a font file in the app's assets.
 */
package dk.brarono.sharedapplication.ui.widgets

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class ProgressIndicatorTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {

    var steps = 0
    var previousProgress = 0
    var totalSteps = 0
    var animator = ObjectAnimator()
    var shouldAnimate = false

    init {
        val font = Typeface.createFromAsset(context.assets, "fonts/KievitOT-Medium.otf")
        typeface = font
    }
}
