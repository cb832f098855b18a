package app.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The row (or column) that holds a dialog's action buttons; subclasses fill it and pick the
 * orientation.
 */
open class BaseButtonsContainerView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
