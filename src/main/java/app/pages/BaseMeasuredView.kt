/*
 * Abstract base for custom views. Each constructor runs the subclass's init first and then, only
 * when XML attributes are given, reads them through the subclass's styleable array. onMeasure
 * stores the incoming spec sizes in desiredWidth and desiredHeight and uses them as the measured
 * size. resetPaint lets subclasses return a Paint to defaults with dithering and anti-aliasing
 * turned on.
 */
package app.pages

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.StyleableRes
import kotlin.math.min

abstract class BaseMeasuredView : View {
    /**
     * Overwritten with the spec size on every measure pass.
     */
    open var desiredWidth: Int = 0
    open var desiredHeight: Int = 0

    /**
     * init runs before initialize, so it runs before handleAttributes and cannot yet see attribute
     * values.
     */
    internal constructor(context: Context) : super(context) {
        init()
        initialize(null)
    }

    internal constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
        initialize(attrs)
    }

    abstract fun init()

    abstract fun handleAttributes(array: TypedArray)

    /**
     * Must be non-null whenever the view is built with attributes, because initialize asserts it
     * with !!.
     */
    @get:StyleableRes
    abstract val attributesRes: IntArray?

    @CallSuper
    private fun initialize(attrs: AttributeSet?) {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, attributesRes!!)
            handleAttributes(array)
            // The array is recycled right after handleAttributes, so handleAttributes must not
            // keep it.
            array.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        desiredWidth = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        desiredHeight = MeasureSpec.getSize(heightMeasureSpec)
        var width: Int
        var height: Int

        // Width
        width = desiredWidth
        // Height
        height = desiredHeight
        // Width and height already equal the spec sizes, so every mode gives the spec size. For
        // example, AT_MOST 300 gives min(300, 300) = 300, and UNSPECIFIED keeps whatever size the
        // spec carries.
        when (widthMode) {
            MeasureSpec.EXACTLY -> width = desiredWidth
            MeasureSpec.AT_MOST -> width = min(width, desiredWidth)
        }
        when (heightMode) {
            MeasureSpec.EXACTLY -> height = desiredHeight
            MeasureSpec.AT_MOST -> height = min(height, desiredHeight)
        }
        //MUST CALL THIS
        setMeasuredDimension(width, height)
    }

    fun resetPaint(paint: Paint) {
        paint.reset()
        paint.isDither = true
        paint.isAntiAlias = true
    }
}
