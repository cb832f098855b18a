/*
 * View model for a message dialog rendered through data binding. The constructors turn the given
 * title, description, image and buttons into observable fields, and bindView inflates the layout
 * with this object as its viewModel so the layout reads those fields. One constructor takes a
 * plain String description, another takes a SpannableString with clickable links, and the
 * no-argument one leaves buttons hidden. Color setters can restyle the card after construction,
 * and startLoading and stopLoading flip viewState between the content view and the loading view.
 */
package app.dialog

import android.graphics.drawable.BitmapDrawable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.binding.ColorBindings
import app.bootstrap.AppState
import app.databinding.MessageDialogBinding
import app.ui.DialogPresenter
import navigation.DialogCategory
import dk.brarono.okarrivalkit.R
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher

open class MessageDialog : DialogPresenter, DialogIdentifier {

    /**
     * Each state carries the view ids tied to it for ViewSwitcher: either the content container or
     * the loading indicator.
     */
    sealed class ViewState(override val viewIds: IntArray) : ViewSwitcher.ViewState {
        object ContentState : ViewState(intArrayOf(R.id.dialog_content))
        object LoadingState : ViewState(intArrayOf(R.id.dialog_loading))
    }

    /**
     * Starts on the content view; only startLoading and stopLoading change it.
     */
    val viewState: ObservableField<ViewState> = ObservableField(ViewState.ContentState)

    private val dimAnimation = ObservableBoolean(false)
    var buttonViewModels: List<ButtonViewModel>? = null
    var dismissButton: ButtonViewModel? = null
    var isCancelable: Boolean = true
    override val id = DialogCategory.Message
    val dialogDrawable: ObservableField<Int> = ObservableField()
    val extraPaddingTop: ObservableInt = ObservableInt()
    val titleStringGravity: ObservableInt = ObservableInt(Gravity.CENTER)
    /**
     * The default colors are resolved through AppState.appContext when the object is created, so
     * that context must be set before any dialog or button model is constructed.
     */
    val titleTextColor: ObservableInt = ObservableInt(ContextCompat.getColor(AppState.appContext, R.color.black))
    val descriptionTextColor: ObservableInt = ObservableInt(ContextCompat.getColor(AppState.appContext, R.color.message_dialog_description_text_color))
    val borderColor: ObservableInt = ObservableInt(ContextCompat.getColor(AppState.appContext, R.color.border_color))
    val loadingColor: ObservableInt = ObservableInt(ContextCompat.getColor(AppState.appContext, R.color.ok_grey_text_color))
    /**
     * Stays 0 unless a constructor receives a nonzero imageRes.
     */
    val halfImageHeight: ObservableField<Int> = ObservableField(0)
    val titleString: ObservableField<String> = ObservableField()
    val descriptionSpannableString: ObservableField<SpannableString> = ObservableField()
    val descriptionString: ObservableField<String> = ObservableField()
    /**
     * Tells the layout which description to read: false reads descriptionString, true reads
     * descriptionSpannableString. Only the SpannableString constructor sets it true.
     */
    val isDescriptionSpanned: ObservableField<Boolean> = ObservableField(false)
    val descriptionMovementMethod: ObservableField<MovementMethod> = ObservableField()
    val showTitleString: ObservableBoolean = ObservableBoolean()
    val showDescriptionString: ObservableBoolean = ObservableBoolean()
    val hasButtons: ObservableBoolean = ObservableBoolean(true)
    val setTitlePadding: ObservableBoolean = ObservableBoolean(true)
    val cardBackgroundColor: ObservableInt = ObservableInt(ContextCompat.getColor(AppState.appContext, R.color.white))
    val animateDown: ObservableField<Boolean> = ObservableField()
    val showLoading: ObservableBoolean = ObservableBoolean()

    /**
     * An empty dialog without buttons, used as the presenter that shows other message dialogs.
     */
    constructor() {
        // Everything else keeps its field default, and no title, description or image is set here.
        hasButtons.set(false)
    }

    constructor(buttonViewModels: List<ButtonViewModel>?,
                dismissButton: ButtonViewModel?,
                isCancelable: Boolean,
                imageRes: Int,
                titleStringRes: String?,
                descriptionStringRes: String?,
                displayImageAtTheTop: Boolean,
                shouldSetTitlePadding: Boolean) {

        descriptionString.addOnPropertyChangedCallback(DescriptionChangedCallback())
        this.dismissButton = dismissButton
        this.isCancelable = isCancelable

        // A null list hides buttons and leaves buttonViewModels null. Otherwise the list is copied
        // into a new ArrayList, so later changes to the caller's list don't reach the dialog; an
        // empty list also hides buttons.
        if (buttonViewModels == null) {
            hasButtons.set(false)
        } else {
            val actionModels = ArrayList(buttonViewModels)
            this.buttonViewModels = actionModels
            hasButtons.set(actionModels.isNotEmpty())
        }

        // Padding needs both a non-empty title and the flag, so a null title with
        // shouldSetTitlePadding true still gives false.
        setTitlePadding.set(!titleStringRes.isNullOrEmpty() && shouldSetTitlePadding)

        // An imageRes of 0 means no image, which leaves halfImageHeight at 0 and dialogDrawable
        // unset.
        if (imageRes != 0) {
            // Half the bitmap height in pixels, so a 200 px bitmap gives 100. A missing drawable,
            // or one that isn't a BitmapDrawable, throws here and is caught.
            val halfHeight = try {
                (ContextCompat.getDrawable(AppState.appContext, imageRes) as BitmapDrawable).bitmap.height / 2
            } catch (e: Exception) {
                35 // Fallback when the drawable is missing or not a bitmap
            }
            this.halfImageHeight.set(halfHeight)

            if (displayImageAtTheTop) {
                titleStringGravity.set(Gravity.START)
                // The top padding is 55% of the half height, truncated: 100 gives 55, and the
                // fallback 35 gives 19.
                extraPaddingTop.set((halfHeight * 0.55).toInt())
            }

            dialogDrawable.set(imageRes)
        }

        // Title and description are stored even when null or empty; the show flags below are what
        // hide them.
        titleString.set(titleStringRes)
        showTitleString.set(!titleStringRes.isNullOrEmpty())

        descriptionString.set(descriptionStringRes)
        showDescriptionString.set(!descriptionStringRes.isNullOrEmpty())
    }

    /**
     * Variant for a SpannableString description. Title and description are both shown
     * unconditionally, and buttons must be a non-null list.
     */
    constructor(buttons: List<ButtonViewModel>,
                dismissButton: ButtonViewModel?,
                isCancelable: Boolean,
                imageRes: Int,
                titleStringResource: String,
                descriptionStringResource: SpannableString,
                displayImageAtTheTop: Boolean,
                shouldSetTitlePadding: Boolean) {

        // LinkMovementMethod lets clickable spans in the description respond to taps.
        this.isDescriptionSpanned.set(true)
        this.descriptionMovementMethod.set(LinkMovementMethod.getInstance())

        if (dismissButton != null) {
            this.dismissButton = dismissButton
        }
        this.isCancelable = isCancelable

        val actionModels = ArrayList(buttons)
        this.buttonViewModels = actionModels
        hasButtons.set(actionModels.isNotEmpty())

        // Unlike the String constructor, the padding here follows the flag alone, whatever the
        // title is.
        setTitlePadding.set(shouldSetTitlePadding)

        if (imageRes != 0) {
            // This lookup has no fallback: if the drawable is missing or not a BitmapDrawable, the
            // exception propagates out of the constructor.
            val halfHeight = (ContextCompat.getDrawable(AppState.appContext, imageRes) as BitmapDrawable).bitmap.height / 2
            this.halfImageHeight.set(halfHeight)

            if (displayImageAtTheTop) {
                titleStringGravity.set(Gravity.START)
                extraPaddingTop.set((halfHeight * 0.55).toInt())
            }

            dialogDrawable.set(imageRes)
        }

        titleString.set(titleStringResource)
        showTitleString.set(true)

        this.descriptionSpannableString.set(descriptionStringResource)
        showDescriptionString.set(true)
    }

    /**
     * Inflates without attaching to container, so the caller adds the returned root. Subclasses
     * override this to bind the same fields to a different layout.
     */
    open fun bindView(
            inflater: LayoutInflater,
            container: ViewGroup?
    ): View {
        val binding = DataBindingUtil.inflate<MessageDialogBinding>(
                inflater,
                R.layout.dialog_message_with_actions,
                container,
                false)

        binding.viewModel = this

        return binding.root
    }

    /**
     * Replaces the list as given, without copying it, and leaves hasButtons as the constructor set
     * it.
     */
    fun setActions(actions: List<ButtonViewModel>) {
        this.buttonViewModels = actions
    }

    /**
     * Passes the value together with the matching observable field to ColorBindings.setColor; the
     * border, description, loading and title setters below follow the same pattern.
     */
    fun setBackroundColor(color: Int) {
        ColorBindings.setColor(color, this.cardBackgroundColor)
    }

    fun setBorderColor(color: Int) {
        ColorBindings.setColor(color, this.borderColor)
    }

    fun setDescriptionFontColor(color: Int) {
        ColorBindings.setColor(color, this.descriptionTextColor)
    }

    fun setLoadingColor(color: Int) {
        ColorBindings.setColor(color, this.loadingColor)
    }

    fun setTitleFontColor(color: Int) {
        ColorBindings.setColor(color, this.titleTextColor)
    }

    /**
     * Per-button state read by the dialog layout: an optional Action, a label, and observable
     * colors and flags. The no-argument constructor leaves textColor at 0 and both action and
     * label null.
     */
    class ButtonViewModel {

        var action: Action? = null
        var label: String? = null

        val textColor: ObservableInt = ObservableInt()
        val isSelected: ObservableBoolean = ObservableBoolean()
        val isEnabled: ObservableBoolean = ObservableBoolean(true)
        val backgroundColor: ObservableInt = ObservableInt(ContextCompat.getColor(AppState.appContext, R.color.white))
        val borderColor: ObservableInt = ObservableInt(ContextCompat.getColor(AppState.appContext, R.color.border_color))

        constructor()

        constructor(action: Action?,
                    label: String?,
                    negative: Boolean) {

            this.action = action
            this.label = label
            // Negative buttons get the red text color, and all others get the normal one.
            if (negative) {
                ColorBindings.setColor(R.color.dialog_text_red, textColor)
            } else {
                ColorBindings.setColor(R.color.dialog_text_normal, textColor)
            }
        }

        /**
         * Here textColor is a color resource id, passed straight to ColorBindings.setColor.
         */
        constructor(action: Action?,
                    label: String?,
                    @ColorRes textColor: Int) {

            this.action = action
            this.label = label
            ColorBindings.setColor(textColor, this.textColor)
        }

        constructor(action: Action?,
                    label: String?,
                    negative: Boolean,
                    positive: Boolean) {

            this.action = action
            this.label = label
            // Positive wins when both flags are set: with negative and positive both true, the
            // color is set to red and then green, ending green. Negative alone stays red, and
            // neither flag ends normal.
            if (negative) {
                ColorBindings.setColor(R.color.dialog_text_red, this.textColor)
            } else {
                ColorBindings.setColor(R.color.dialog_text_normal, this.textColor)
            }
            if (positive) {
                ColorBindings.setColor(R.color.dialog_text_green, this.textColor)
            } else if (!negative) {
                ColorBindings.setColor(R.color.dialog_text_normal, this.textColor)
            }
        }

        fun setBackgroundColor(color: Int) {
            ColorBindings.setColor(color, this.backgroundColor)
        }

        fun setBorderColor(color: Int) {
            ColorBindings.setColor(color, this.borderColor)
        }

        /**
         * Because Action is a fun interface, it can be written as a lambda, e.g. Action {
         * doSomething() }.
         */
        fun interface Action {
            fun execute()
        }
    }

    class DescriptionChangedCallback : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, i: Int) {}
    }

    /**
     * Switches viewState to LoadingState, whose view ids point at dialog_loading instead of the
     * content.
     */
    fun startLoading() {
        viewState.set(ViewState.LoadingState)
    }

    /**
     * Restores ContentState, whose view id is dialog_content.
     */
    fun stopLoading() {
        viewState.set(ViewState.ContentState)
    }
}
