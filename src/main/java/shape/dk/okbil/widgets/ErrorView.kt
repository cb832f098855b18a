/*
 * Builds an error page from an inflated layout that holds an image, a title and a button frame
 * with a text label. All three parts start hidden, and each setter fills its part and makes it
 * visible, so a caller shows only the parts it sets. The click listener goes on the button frame
 * rather than on the text, so the whole frame responds to taps.
 */
package shape.dk.okbil.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import dk.ok.android.findtank.business.R

/**
 * This view represents a generic "error" page, with an image, a title and a button.
 */
class ErrorView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var imageView: ImageView?
    private var titleView: TextView?
    private var buttonFrame: FrameLayout?
    private var buttonText: TextView?

    init {
        inflate(getContext(), R.layout.view_error, this)
        imageView = findViewById<View>(R.id.error_image) as ImageView
        titleView = findViewById<View>(R.id.error_title_text) as TextView
        buttonFrame = findViewById<View>(R.id.error_button_frame) as FrameLayout
        buttonText = findViewById<View>(R.id.error_button_text) as TextView

        // Hide image, title and button until they are set.
        imageView?.visibility = View.GONE
        titleView?.visibility = View.GONE
        buttonFrame?.visibility = View.GONE
    }

    fun setButtonText(@StringRes stringRes: Int) {
        buttonText?.setText(stringRes)
        // Setting the text reveals the button on its own; call setButtonVisibility afterwards to
        // hide it again.
        setButtonVisibility(VISIBLE)
    }

    fun setButtonVisibility(visibility: Int) {
        buttonFrame?.visibility = visibility
    }

    fun setImageResource(@DrawableRes drawableRes: Int) {
        imageView?.setImageResource(drawableRes)
        imageView?.visibility = View.VISIBLE
    }

    fun setOnButtonClicked(listener: OnClickListener?) {
        // A null listener removes any earlier one.
        buttonFrame?.setOnClickListener(listener)
    }

    fun setTitle(@StringRes stringRes: Int) {
        titleView?.setText(stringRes)
        titleView?.visibility = View.VISIBLE
    }
}
