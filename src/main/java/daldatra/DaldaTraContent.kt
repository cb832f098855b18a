/*
 * Wraps caller-supplied composable content and its data as a card item for a bottom-sheet popover,
 * and adds a shared header with a close control, a centered title and a divider. The host gets the
 * content through contentHolder, whose ItemData draws Content() above composeContent(contentData,
 * this). Closing with the header's control only has an effect after setPopoverVisibilityObservable
 * has supplied a flag, which the dismiss action then sets to false. onDialogState keeps the latest
 * sheet state in dialogState.
 */
package daldatra

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import app.map.overlay.ItemData
import app.theme2.AppFonts
import dk.brarono.okarrivalkit.R
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel

/**
 * Class holding content to be used in the card popover.
 *
 * @param T Generic type for the parameter to be used by the [composeContent].
 * @param contentData [T] holding data for the [composeContent].
 * @param composeContent [Composable] function accepting a state argument [T] and popover instance [DaldaTraContent].
 */
class DaldaTraContent<T>(
    contentData: T,
    private val composeContent: @Composable (T, DaldaTraContent<*>) -> Unit,
) : DaldaTraViewModel.CardItem {
    /**
     * Stays null until setPopoverVisibilityObservable runs. Until then DismissPopoverAction does
     * nothing, because of its safe call.
     */
    var popoverVisibility: ObservableBoolean? = null
    /**
     * Holds the last state passed to onDialogState. Because it is Compose state, any composable
     * that reads it recomposes when it changes.
     */
    val dialogState = mutableStateOf<BottomSheetState?>(null)
    /**
     * Drawable used for the top-left close icon. Change it before the header is composed.
     */
    var iconResId = R.drawable.logo_station_information_close_view
    /**
     * Shown centered in the header. Left empty, the header shows no visible title.
     */
    var title = ""

    /**
     * contentData is captured in this closure at construction, so later compositions always render
     * that same value.
     */
    val contentHolder = ObservableField<ItemData>(
        object : ItemData {
            @Composable
            override fun Compose() {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The header comes first, so the caller's content always sits below the close
                    // control, title and divider.
                    Content()
                    composeContent(contentData, this@DaldaTraContent)
                }
            }
        }
    )

    override val isDraggable: Boolean?
        get() = super.isDraggable

    override val isFinishing: Boolean?
        get() = super.isFinishing

    override val isCardItemIntermediate: Boolean get() = false

    /**
     * Uses the simple class name, so every instance shares one identifier whatever its T.
     */
    override val navigationIdentifier: String = DaldaTraContent::class.java.simpleName

    override fun onCardItemResume(
        popover: InfoPopoverViewModel?,
        keyboardHandler: KeyboardHandler?,
        sheetState: BottomSheetState?
    ) {

        // Hides the popover's action while this card is active.
        popover?.actionVisible?.set(false)
    }

    override fun onDialogState(receivedDialogState: BottomSheetState) {
        dialogState.value = receivedDialogState
        if (receivedDialogState is BottomSheetState.DragToCollapsedState) {
        }
    }

    /**
     * The given flag is cleared when it is non-null. The method returns true in every case,
     * including a null flag.
     */
    override fun handleBackPressEvent(ob: ObservableBoolean?): Boolean {
        ob?.set(false)
        return true
    }


    /**
     * Without an explicit onDismiss, the close control runs DismissPopoverAction, which clears
     * popoverVisibility.
     */
    @Composable
    fun Content(
        onDismiss: (DaldaTraContent<*>) -> Unit = DismissPopoverAction
    ) {
        ConstraintLayout {
            // The icon and the larger touch box are separate references with the same top-left
            // anchor, so they overlap.
            val (closeIcon, closeButton, title, divider) = createRefs()
            // Larger touch area for closing behind the close icon
            Box(
                modifier = Modifier
                    .padding(18.dp)
                    .width(24.dp)
                    .height(24.dp)
                    .constrainAs(closeButton) {
                        // The touch target spans 18+24+18 = 60dp square. The 12dp icon with 24dp
                        // padding is also 60dp, and both centers fall at 30dp, so the icon sits in
                        // the middle of the target.
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                    }
                    .clickable(onClick = { onDismiss(this@DaldaTraContent) })
            )
            Image(
                painterResource(iconResId), contentDescription = "close icon",
                modifier = Modifier
                    .padding(24.dp)
                    .width(12.dp)
                    .height(12.dp)
                    .constrainAs(closeIcon) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                    }
                    .clickable(onClick = { onDismiss(this@DaldaTraContent) })
            )

            Divider(
                color = Color(0xFFF3F3F3),
                thickness = 1.dp,
                modifier = Modifier
                    .constrainAs(divider) {
                        // The divider is placed below the title, whatever the title's height.
                        top.linkTo(title.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .padding(top = 19.dp, bottom = 19.dp)
                    .fillMaxWidth(.9f)
            )


            Text(
                text = this@DaldaTraContent.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFonts.fontFamily,

                textAlign = TextAlign.Center,
                lineHeight = 13.sp,
            modifier = Modifier
                .padding(top = 24.dp)
                .constrainAs(title) {
                    // The title is centered across the full width. Its 24dp top padding matches
                    // the icon's, so the two line up at the top.
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                }
                .fillMaxWidth(),

            )
        }
    }

    private object DismissPopoverAction : (DaldaTraContent<*>) -> Unit {
        override fun invoke(content: DaldaTraContent<*>) {
            // Targets the instance passed in, so one shared object can dismiss any
            // DaldaTraContent.
            content.popoverVisibility?.set(false)
        }
    }

    override fun setPopoverVisibilityObservable(visibility: ObservableBoolean?) {
        // Replaces any earlier flag, so dismissing only affects the most recently supplied
        // observable.
        this.popoverVisibility = visibility
    }
}
