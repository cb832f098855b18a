package app.map.overlay

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.BindingAdapter
import app.bootstrap.AppState
import dk.brarono.sharedapplication.ui.activities.BaseActivity

object BindingAdapters {
    /**
     * Does nothing when no activity is current.
     */
    @JvmStatic
    fun hideKeyboard() {
        var currentActivity: BaseActivity? = AppState.currentActivity.get()
        if (currentActivity != null) {
            val view = currentActivity.currentFocus
            if (view != null) {
                val inputManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(view.windowToken, 0)
            } else {
                val inputMethodManager = AppState.appContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The activity is read and null-checked again before its window is used.
                currentActivity = AppState.currentActivity.get()
                if (currentActivity != null) {
                    inputMethodManager.hideSoftInputFromWindow(currentActivity.window.decorView.windowToken, 0)
                }
            }
        }
    }

    @BindingAdapter("bind:setActionListener")
    @JvmStatic
    fun EditText.setOnEditorActionListener(listener: TextView.OnEditorActionListener?) {
        setOnEditorActionListener(listener)
    }

    @BindingAdapter("bind:editorActionListener", "bind:otherEditTextId", "bind:isName")
    @JvmStatic
    fun EditText.setNextFieldOnAction() {
        val form = parent as View
        setOnEditorActionListener { _, _, event ->
            // A null event, or one without Shift, ends editing: focus is cleared, the keyboard is
            // hidden and the action is reported handled. With Shift held, focus and keyboard
            // stay, and false leaves the action unconsumed.
            if (event != null && event.isShiftPressed) {
                false
            } else {
                clearFocus()
                hideKeyboard()
                true
            }
        }
    }

    @BindingAdapter("bind:requestFocus")
    @JvmStatic
    fun EditText.requestFocusIfNeeded(doRequest: Boolean) {
        // False leaves focus unchanged and never clears it.
        if (doRequest) {
            // Focusability is forced first because requestFocus fails on a view that cannot take
            // focus.
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
            // The posted runnable runs after the current main-thread work, once the focus request
            // has been handled.
            // It puts the cursor after the last character: "abc" gives selection 3, empty text 0.
            Handler(Looper.getMainLooper()).post { setSelection(text.length) }
        }
    }
}
