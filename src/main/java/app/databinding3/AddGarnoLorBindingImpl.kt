/*
 * Binds an add-card form layout to an AddGarnoLorViewModel and keeps the two in step. Observable
 * fields in the view model set dirty bits through onFieldChange. executeBindings then re-reads
 * only the affected fields and writes text, hints, visibility and click listeners to the views.
 * Text typed into the two inputs flows back into the view model through the two
 * InverseBindingListener objects. All pending-work state lives in dirtyFlags, which is read and
 * changed only while locked on this instance. One-time view setup runs only when the full-rebind
 * bit 0x40 is pending.
 */
package app.databinding3

import android.util.SparseIntArray
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import app.map.overlay.FocusChangeListener
import app.map.overlay.MaxLengthWatcher
import br.com.sapereaude.maskedEditText.MaskedEditText
import callback.BindingClickListener
import dk.ok.android.findtank.business.R
import shape.dk.okbil.pages.user.payment.ok_card.add.AddGarnoLorViewModel

/**
 * The 5 given to the superclass matches the five observed-field indices (0 to 4) handled in
 * onFieldChange. Each array index must match the slot that mapBindings filled for that view.
 */
@Suppress("UnknownNullness", "MethodJavadoclessPublicMethod")
class AddGarnoLorBindingImpl private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : AddGarnoLorBinding(bindingComponent, root, 5
        , bindings[12] as TextView?
        , bindings[8] as NestedScrollView?
        , bindings[10] as LinearLayout?
        , bindings[11] as LinearLayout?
        , bindings[5] as LinearLayout?
        , bindings[2] as MaskedEditText?
        , bindings[4] as EditText?
        , bindings[3] as TextView?
        , bindings[1] as TextView?
        , bindings[9] as TextView?
), BindingClickListener.ClickCallback {
    /**
     * Created the first time executeBindings runs with a view model, then reused, so cardView
     * keeps one listener object whose viewModel is replaced on each new binding.
     */
    var cardButtonClickListener: CardButtonClickListener? = null

    /**
     * Dirty bits: 0x1 cardNumber, 0x2 authenticationHint, 0x4 cardAuthentication, 0x8
     * showGarnoLorOrder, 0x10 securityInformationText, 0x20 view model variable, 0x40 full rebind.
     */
    var dirtyFlags: Long = -1

    /**
     * Taken from slot 6 in init and always shown or hidden together with formLayout.
     */
    val orderContainer: LinearLayout
    /**
     * Taken from slot 7; gets the CardButtonClickListener, or null when no view model is bound,
     * whenever bit 0x20 or 0x40 is pending.
     */
    val cardView: CardView
    /**
     * Attached to cardHint on each full rebind, so tapping the hint reaches debugAddGarnoLorMenu
     * on the current view model.
     */
    val debugMenuListener: View.OnClickListener?

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root,
            ViewDataBinding.mapBindings(bindingComponent, root, 13, null, bindingIds))

    /**
     * Clears the tags on the views that mapBindings found by tag, meaning slots 0 to 7; slots 8 to
     * 12 come from bindingIds instead.
     */
    init {
        formLayout.tag = null
        cardNumberInput.tag = null
        cardNameInput.tag = null
        (bindings[0] as RelativeLayout).tag = null
        orderContainer = bindings[6] as LinearLayout
        orderContainer.tag = null
        cardView = bindings[7] as CardView
        cardView.tag = null
        cardTitle.tag = null
        cardHint.tag = null

        setRootTag(root)

        // Source id 1 routes clicks to _internalCallbackOnClick, which does not check the id.
        debugMenuListener = BindingClickListener(this, 1)

        // Replaces the initial -1 with exactly 0x40 and schedules the first pass, so that pass
        // performs the full setup.
        invalidateAll()
    }

    /**
     * Stays true from construction until executeBindings consumes the bits, including the -1 value
     * held before invalidateAll runs.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    /**
     * Assigns 0x40 rather than OR-ing it in. Every guard in executeBindings includes 0x40 in its
     * mask, so this one bit refreshes every view and reinstalls the one-time listeners.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x40L
        }
        requestRebind()
    }

    /**
     * The index is the first argument of the matching updateRegistration call in executeBindings.
     * A true result asks for a rebind; unknown indices return false and change nothing.
     */
    override fun onFieldChange(index: Int, obj: Any?, observationField: Int): Boolean {
        when (index) {
            0 -> {
                return onChangeViewModelCardNumber(obj as ObservableField<String>?, observationField)
            }
            1 -> {
                return onChangeViewModelAuthenticationHint(obj as ObservableField<String>?, observationField)
            }
            2 -> {
                return onChangeViewModelCardAuthentication(obj as ObservableField<String>?, observationField)
            }
            3 -> {
                return onChangeViewModelShowGarnoLorOrder(obj as ObservableBoolean?, observationField)
            }
            4 -> {
                return onChangeViewModelSecurityInformationText(obj as ObservableField<String>?, observationField)
            }
        }
        return false
    }

    /**
     * Only property id 0, which ObservableField sends when its value is set, marks bit 0x1. Any
     * other id is ignored.
     */
    private fun onChangeViewModelCardNumber(viewModelCardNumber: ObservableField<String>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelAuthenticationHint(viewModelAuthenticationHint: ObservableField<String>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelCardAuthentication(viewModelCardAuthentication: ObservableField<String>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    /**
     * Same rule for the boolean field, marking bit 0x8, which drives the visibility of both
     * formLayout and orderContainer.
     */
    private fun onChangeViewModelShowGarnoLorOrder(viewModelShowGarnoLorOrder: ObservableBoolean?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x8L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelSecurityInformationText(viewModelSecurityInformationText: ObservableField<String>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x10L
            }
            return true
        }
        return false
    }

    /**
     * Accepts only variable id 3. Bit 0x20 is part of every field mask, so a new view model
     * re-registers all five fields and rebinds the card listener. Any other id returns false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        var variableSet = true
        if (3 == variableId) {
            mAddGarnoLorViewModel = variable as AddGarnoLorViewModel?
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x20L
            }
            notifyPropertyChanged(3)
            super.requestRebind()
        }
        else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Copies and zeroes dirtyFlags under the lock, so changes that arrive during the pass set
     * fresh bits for the next one. For example, 0x4 alone passes only the 0x64 checks, so
     * cardNameInput's text is the only thing re-read and rewritten.
     */
    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        var viewModelShowGarnoLorOrderVisibility: Int = View.VISIBLE
        var viewModelAuthenticationHint: String? = null
        var viewModel = mAddGarnoLorViewModel
        var cardButtonListener: CardButtonClickListener? = null
        var viewModelSecurityInformationText: String? = null
        var viewModelCardAuthentication: String? = null
        var viewModelCardNumber: String? = null

        if ((dirtyFlags and 0x7fL) != 0L) {
            if ((dirtyFlags and 0x61L) != 0L) {
                val viewModelCardNumberField = if (viewModel != null) viewModel.cardNumber else null
                // Moves subscription index 0 to the current view model's field, which drops the
                // one on any previous view model; a null field simply unregisters.
                updateRegistration(0, viewModelCardNumberField)
                viewModelCardNumber = if (viewModelCardNumberField != null) viewModelCardNumberField.get() else null
            }
            if ((dirtyFlags and 0x62L) != 0L) {
                val viewModelAuthenticationHintField = if (viewModel != null) viewModel.authenticationHint else null
                updateRegistration(1, viewModelAuthenticationHintField)
                viewModelAuthenticationHint = if (viewModelAuthenticationHintField != null) viewModelAuthenticationHintField.get() else null
            }
            // Without a view model, cardButtonListener stays null and the 0x60 step below removes
            // cardView's click listener.
            if ((dirtyFlags and 0x60L) != 0L && viewModel != null) {
                cardButtonListener = this.cardButtonClickListener ?: CardButtonClickListener().also { this.cardButtonClickListener = it }
                cardButtonListener.viewModel = viewModel
            }
            if ((dirtyFlags and 0x64L) != 0L) {
                val viewModelCardAuthenticationField = if (viewModel != null) viewModel.cardAuthentication else null
                updateRegistration(2, viewModelCardAuthenticationField)
                viewModelCardAuthentication = if (viewModelCardAuthenticationField != null) viewModelCardAuthenticationField.get() else null
            }
            if ((dirtyFlags and 0x68L) != 0L) {
                val viewModelShowGarnoLorOrder = if (viewModel != null) viewModel.showGarnoLorOrder else null
                updateRegistration(3, viewModelShowGarnoLorOrder)
                // A missing field counts as false, so both order views become GONE.
                val viewModelShowGarnoLorOrderGet = if ((viewModelShowGarnoLorOrder != null)) viewModelShowGarnoLorOrder.get() else false
                // Records which visibility branch was taken
                dirtyFlags = dirtyFlags or if (viewModelShowGarnoLorOrderGet) 0x100L else 0x80L
                viewModelShowGarnoLorOrderVisibility = if (viewModelShowGarnoLorOrderGet) View.VISIBLE else View.GONE
            }
            if ((dirtyFlags and 0x70L) != 0L) {
                val viewModelSecurityInformationTextField = if (viewModel != null) viewModel.securityInformationText else null
                updateRegistration(4, viewModelSecurityInformationTextField)
                viewModelSecurityInformationText = if (viewModelSecurityInformationTextField != null) viewModelSecurityInformationTextField.get() else null
            }
        }
        // With showGarnoLorOrder true, formLayout and orderContainer are both VISIBLE; with false,
        // both are GONE.
        if ((dirtyFlags and 0x68L) != 0L) {
            formLayout.visibility = viewModelShowGarnoLorOrderVisibility
            orderContainer.setVisibility(viewModelShowGarnoLorOrderVisibility)
        }
        if ((dirtyFlags and 0x61L) != 0L) {
            TextViewBindingAdapter.setText(cardNumberInput, viewModelCardNumber)
        }
        // Full-rebind setup: a focus listener on cardNumberInput, and a 16-character
        // MaxLengthWatcher when an editCprName view sits under the same parent. It also attaches
        // the two inverse listeners as text-change callbacks and the debug click on cardHint.
        if ((dirtyFlags and 0x40L) != 0L) {
            cardNumberInput.onFocusChangeListener = FocusChangeListener(cardNumberInput)
            // findViewById returns null when no such view exists under the parent, and then no
            // length watcher is added.
            val cprNameInput: EditText? = (cardNumberInput.parent as View).findViewById(R.id.editCprName)
            if (cprNameInput != null) {
                cardNumberInput.addTextChangedListener(MaxLengthWatcher(16, cprNameInput))
            }
            TextViewBindingAdapter.setTextWatcher(cardNumberInput, null,
                null,
                null, cardNumberListener);
            TextViewBindingAdapter.setTextWatcher(cardNameInput, null,
                null,
                null, cardAuthenticationListener);
            cardHint.setOnClickListener(debugMenuListener)
        }
        if ((dirtyFlags and 0x62L) != 0L) {
            // The hint follows authenticationHint and is cleared when the view model or field is
            // null.
            cardNameInput.setHint(viewModelAuthenticationHint)
        }
        if ((dirtyFlags and 0x64L) != 0L) {
            TextViewBindingAdapter.setText(cardNameInput, viewModelCardAuthentication)
        }
        if ((dirtyFlags and 0x60L) != 0L) {
            // A null listener here removes any earlier click handling on cardView.
            cardView.setOnClickListener(cardButtonListener)
        }
        if ((dirtyFlags and 0x70L) != 0L) {
            // cardTitle shows securityInformationText, or no text when that field or the view
            // model is missing.
            TextViewBindingAdapter.setText(cardTitle, viewModelSecurityInformationText)
        }
    }

    // Listener Stub Implementations
    class CardButtonClickListener : View.OnClickListener {
        /**
         * Assigned by executeBindings before this listener is attached. onClick passes the tapped
         * view to getCardButtonPressed on it.
         */
        var viewModel: AddGarnoLorViewModel? = null

        override fun onClick(view: View) {
            viewModel!!.getCardButtonPressed(view)
        }
    }

    /**
     * Neither argument is used, and nothing happens while no view model is bound.
     */
    override fun _internalCallbackOnClick(sourceId: Int, callbackArg: View) {
        mAddGarnoLorViewModel?.debugAddGarnoLorMenu()
    }

    /**
     * Called when cardNumberInput's text changes; it stores the text as a string in
     * viewModel.cardNumber and skips the write when the view model or field is null. That set
     * marks bit 0x1, and the next pass writes the same text back through
     * TextViewBindingAdapter.setText, which leaves the view alone when the text is unchanged.
     */
    val cardNumberListener: InverseBindingListener = object : InverseBindingListener {
            override fun onChange() {
        // Inverse of viewModel.cardNumber
        val callbackArg_0 = TextViewBindingAdapter.getTextString(cardNumberInput)
        // viewModel
        val viewModel = mAddGarnoLorViewModel
        // viewModel != null
        if (viewModel != null) {
            // viewModel.cardNumber
            val viewModelCardNumber = viewModel.cardNumber
            // viewModel.cardNumber != null
            if (viewModelCardNumber != null) {
                // viewModel.cardNumber.set(callbackArg_0)
                viewModelCardNumber.set(callbackArg_0)
            }
        }

        }
    }
    /**
     * Same path for cardNameInput, storing into viewModel.cardAuthentication and marking bit 0x4.
     */
    val cardAuthenticationListener: InverseBindingListener = object : InverseBindingListener {
            override fun onChange() {
        // Inverse of viewModel.cardAuthentication
        val callbackArg_0 = TextViewBindingAdapter.getTextString(cardNameInput)
        // viewModel
        val viewModel = mAddGarnoLorViewModel
        // viewModel != null
        if (viewModel != null) {
            // viewModel.cardAuthentication
            val viewModelCardAuthentication = viewModel.cardAuthentication
            // viewModel.cardAuthentication != null
            if (viewModelCardAuthentication != null) {
                // viewModel.cardAuthentication.set(callbackArg_0)
                viewModelCardAuthentication.set(callbackArg_0)
            }
        }

        }
    }
    companion object {

        /**
         * Maps views that carry no binding tag to slots 8 to 12. The constructor asks mapBindings
         * for 13 slots to cover indices 0 to 12.
         */
        @JvmStatic
        val bindingIds: SparseIntArray? = SparseIntArray().apply {
            put(R.id.cardDetailScrollView, 8)
            put(R.id.txtCardNumber2, 9)
            put(R.id.divider, 10)
            put(R.id.divider2, 11)
            put(R.id.card_conditions, 12)

        }
    }
}
