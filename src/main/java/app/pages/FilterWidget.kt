/*
 * Selectable tile showing a map filter's title, icon and badge. Assigning filterItem stores the
 * filter and inflates the layout. clearBadge and setSelected then update the stored filter and
 * refresh the views, and they do nothing until a filter has been set.
 */
package app.pages

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import dk.ok.android.findtank.business.R
import dk.brarono.okbilistkit.entities.find.MapFilter

internal class FilterWidget @JvmOverloads constructor(context: Context) : FrameLayout(context) {

    private var mFilter: MapFilter? = null

    var filterItem: MapFilter?
        get() = mFilter
        set(mapFilter) {
            // A null assignment is ignored, so the previous filter and views stay.
            mapFilter?.let {
                mFilter = it
                // Each non-null assignment inflates the layout into this view again.
                inflate(context, R.layout.view_filter_widget, this@FilterWidget)
                val text = findViewById<TextView>(R.id.filterTitle)!!
                text.setText(it.titleRes)
                val icon = findViewById<ImageView>(R.id.filterIcon)!!
                icon.setImageDrawable(it.getIcon(context))
            }
        }

    init {
        val outValue = TypedValue()
        // Resolves the theme's selectableItemBackground to a resource id so the tile shows the
        // standard touch feedback.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        setBackgroundResource(outValue.resourceId)
        // Lets child views draw outside this view's bounds and padding.
        clipChildren = false
        clipToPadding = false
    }

    fun clearBadge() {
        mFilter?.let {
            // Clearing the badge also marks the filter as selected.
            mFilter?.isSelected = true
            mFilter?.hasBadge = false
            val badge = findViewById<TextView>(R.id.badgeIcon)!!
            badge.visibility = View.GONE
        }
    }

    /**
     * Does not call super, so only the filter's flag changes and the icon is fetched again after
     * the flag is set.
     */
    override fun setSelected(selected: Boolean) {
        mFilter?.let {
            it.isSelected = selected
            val icon = findViewById<ImageView>(R.id.filterIcon)!!
            icon.setImageDrawable(mFilter?.getIcon(context))
        }
    }
}
