/*
 * Backs the nearby-services button: it holds the current NearbyServices, exposes its facility
 * icons as a diffed list for a data-bound RecyclerView, and forwards presses to onPress. It also
 * drives a Compose tooltip anchored to the button. showingNearbyServices positions the tooltip and
 * may show it, and any touch caught by the intercept listener hides it, marking the session and
 * bumping a stored counter that blocks the tooltip once it reaches three.
 */
package shape.dk.okbil.pages.find.nearby_services

import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.unit.Dp
import androidx.databinding.ObservableField
import androidx.recyclerview.widget.DiffUtil
import app.cache.FallbackCache
import dk.ok.android.findtank.business.BR
import dk.ok.android.findtank.business.R
import dk.brarono.okbilistkit.components.models.arrival.ProductArrivalStatus
import dk.brarono.okbilistkit.entities.find.MapFilter
import dk.brarono.sharedapplication.ui.activities.BaseActivity
import kotlinx.serialization.builtins.serializer
import me.tatarka.bindingcollectionadapter2.OnItemBind
import me.tatarka.bindingcollectionadapter2.collections.DiffObservableList
import nearby.NearbyContent
import nearby.TooltipPosition
import nearby.TooltipState
import app.map.overlay.ItemData
import shape.dk.okbil.widgets.InterceptTouchFrameLayout
import app.bootstrap.AppState
import app.ui2.pxToDp

class NearbyServicesButtonViewModel(
    private val onPress: (NearbyServices) -> Unit
) {

    /**
     * Stored Int counter of tooltip dismissals, compared against 3 before the tooltip is shown.
     */
    private val hasShownTooltipCache = FallbackCache("tooltip_nearby_services", true, Int.serializer(), 0)
    var hasShownTooltipThisSession: Boolean = false
        set(value) {
            field = value
            // Every assignment, true or false, adds one to the stored count, so the assignment in
            // dismissTooltipIfShowing is what advances the limit.
            hasShownTooltipCache.writeCache(hasShownTooltipCache.readCache() + 1)
        }

    private val composeNearbyServicesTooltipViewModel = TooltipState()
    val composeNearbyServicesTooltipView =
        ObservableField<ItemData>(NearbyContent(composeNearbyServicesTooltipViewModel))

    val items = DiffObservableList(itemDiffCallback)
    var nearbyServices: NearbyServices = NearbyServices(ProductArrivalStatus.atNothing(listOf(), listOf()))
        set(value) {
            field = value
            // Feeding the new icons through the DiffObservableList lets it dispatch only the
            // changed positions; the set's iteration order becomes the list order.
            items.update(value.detailImagesWithBackground.toList())
        }

    val isArrived: Boolean
        get() = nearbyServices.productArrivalStatus !is ProductArrivalStatus.atNothing

    val itemView = OnItemBind<Any> { itemBinding, _, _ ->
        itemBinding.set(BR.viewModel, R.layout.nearby_services_button_facility)
    }

    companion object {
        /**
         * Identity and contents both use equality, so an icon that changes is reported as a
         * removal plus an insertion rather than an in-place update.
         */
        private val itemDiffCallback = object : DiffUtil.ItemCallback<MapFilter.FacilityIconWithBackground>() {
            override fun areItemsTheSame(
                oldItem: MapFilter.FacilityIconWithBackground,
                newItem: MapFilter.FacilityIconWithBackground
            ) = oldItem == newItem

            override fun areContentsTheSame(
                oldItem: MapFilter.FacilityIconWithBackground,
                newItem: MapFilter.FacilityIconWithBackground
            ) = oldItem == newItem
        }
    }

    /**
     * Dismisses the tooltip on any touch without consuming the event.
     */
    val dismissTooltipIfShowing = object : InterceptTouchFrameLayout.InterceptListener {
        override fun onInterceptTouchEvent(
            view: InterceptTouchFrameLayout?,
            event: MotionEvent?,
            disallowIntercept: Boolean
        ): Boolean {
            dismissTooltipIfShowing()
            return false
        }

        override fun onTouchEvent(view: InterceptTouchFrameLayout?, event: MotionEvent?): Boolean {
            dismissTooltipIfShowing()
            return false
        }
    }

    /**
     * Acts only while the tooltip is visible, so repeated touches raise the stored count once per
     * shown tooltip.
     */
    fun dismissTooltipIfShowing() {
        if (composeNearbyServicesTooltipViewModel.visible) {
            composeNearbyServicesTooltipViewModel.visible = false
            hasShownTooltipThisSession = true
        }
    }

    fun onNearbyButtonPressed(view: View) {
        onPress(nearbyServices)
    }

    fun showingNearbyServices() {
        // Returns without positioning or showing the tooltip when there is no current activity or
        // it lacks the button view.
        val activity = AppState.currentActivity.get() as BaseActivity?
        val tooltipAnchor = activity?.findViewById<View>(R.id.nearby_services_button) ?: return

        val loc = IntArray(2)
        // getLocationInWindow writes x then y in pixels; these and the measured size are converted
        // to dp for the Compose tooltip.
        tooltipAnchor.getLocationInWindow(loc)
        composeNearbyServicesTooltipViewModel.position = TooltipPosition(
            Dp(pxToDp(loc[0]).toFloat()),
            Dp(pxToDp(loc[1]).toFloat()),
            Dp(pxToDp(tooltipAnchor.measuredWidth).toFloat()),
            Dp(pxToDp(tooltipAnchor.measuredHeight).toFloat()),
            TooltipPosition.Anchor.top
        )

        // Example: with a stored count of 2 and no dismissal yet this session, the tooltip shows;
        // once dismissed, the count reaches 3 and later calls no longer show it.
        if (!hasShownTooltipThisSession && hasShownTooltipCache.readCache() < 3) {
            composeNearbyServicesTooltipViewModel.visible = true
        }
    }

}
