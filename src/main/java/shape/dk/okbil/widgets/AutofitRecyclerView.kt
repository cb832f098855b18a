/*
 * A RecyclerView that lays its items out in a grid: four columns by default, or, when a
 * columnWidth attribute is given, as many columns as fit its measured width.
 */
package shape.dk.okbil.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class AutofitRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    private var columnWidth: Int = -1
    private val spanCount = 4
    private var layoutManager: GridLayoutManager? = null

    init {
        if (attrs != null) {
            val attrsArray = intArrayOf(android.R.attr.columnWidth)
            val array = context.obtainStyledAttributes(attrs, attrsArray)
            // The value is -1 when the attribute is absent, and onMeasure then leaves the column
            // count alone.
            columnWidth = array.getDimensionPixelSize(0, -1)
            array.recycle()
        }
        layoutManager = GridLayoutManager(getContext(), spanCount)
        setLayoutManager(layoutManager)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (columnWidth > 0) {
            // This counts the whole columns that fit, and never fewer than one: 1080 px wide with
            // 300 px columns gives 3, and 200 px wide gives 1.
            val spanCount = Math.max(1, measuredWidth / columnWidth)
            layoutManager?.setSpanCount(spanCount)
        }
    }
}
