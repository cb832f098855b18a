/*
 * Keeps a point-of-interest card's bindable state in step with the pages that a
 * PointOfInterestCardPageComponent streams. Each page arrives on the main thread and goes through
 * the current setter, which copies its text fields and mode into observable fields, picks a
 * constraint set from the mode and rebuilds the facility list. A null page only hides the card.
 * Click handlers move onto the main executor, then either open a map with directions to the
 * current page's location or pass the click to the page component's information and restriction
 * actions. FacilityViewModel items look up their drawable and colour from the application context
 * each time they are read.
 */
package shape.dk.okbil.pages.find.point_of_interest_card.ui

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import app.bootstrap.AppState
import app.di.AppComponentFactory
import app.components2.EVChargingDialogProvider
import app.evcharging.EVChargingDialogComponent
import dk.ok.android.findtank.business.BR
import lists.syncList
import app.util.date.ObserverKey
import support.setIfChanged
import dk.ok.android.findtank.business.R
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.okbilistkit.entities.find.MapFilter
import me.tatarka.bindingcollectionadapter2.OnItemBind
import shape.dk.okbil.pages.find.point_of_interest_card.components.PointOfInterestCardModeComponent
import shape.dk.okbil.pages.find.point_of_interest_card.components.PointOfInterestCardPageComponent
import shape.dk.okbil.pages.find.point_of_interest_card.components.PointOfInterestCardPageComponentProtocol

class PointOfInterestCardViewModel(
   currentFilterDelegate: () -> MapFilter?
) {
    /**
     * False until the first non-null page arrives, and false again whenever the stream sends null.
     */
    val pointOfInterestCardShown = ObservableField(false)
    private val observerKey = ObserverKey()
    /**
     * Reading current gives the last non-null page, because field is only assigned after every
     * bound field has been updated.
     */
    var current: PointOfInterestCardPageComponent.Page? = null
        set(value) {
            // Without a page the card is hidden and the last page is kept
            if (value == null) {
                pointOfInterestCardShown.setIfChanged(false)
                return
            }

            name.setIfChanged(value.pointOfInterest.name)
            address.setIfChanged(value.pointOfInterest.address)
            eta.setIfChanged(value.eta)
            distance.setIfChanged(value.distance)
            showRestriction.setIfChanged(value.showRestriction)
            pointOfInterestCardMode.setIfChanged(value.mode)
            pointOfInterestCardShown.setIfChanged(true)
            // A facility or plug without an icon is left out; without a background colour the
            // styling's default (white) is used.
            val facilities: List<FacilityViewModel> = value.pointOfInterest.getDetailImagesWithBackground().mapNotNull {
                val icon = it.first ?: return@mapNotNull null
                // The first styling colour is white when the point of interest is an okStation and
                // black for any other kind. The second is the pair's own colour, or white when
                // that is null.
                FacilityViewModel(
                    icon,
                    PointOfInterestCardPageComponent.DetailImageStyling(
                        if (value.pointOfInterest is PointOfInterestCardPageComponent.PointOfInterest.okStation) dk.brarono.okarrivalkit.R.color.white else dk.brarono.okarrivalkit.R.color.black,
                        it.second ?: dk.brarono.okarrivalkit.R.color.white,
                        true
                    ),
                )
            }
            // Normal mode shows the expanded constraints and navigation mode the collapsed ones.
            // Any other mode keeps whichever set was chosen last.
            when (value.mode) {
                PointOfInterestCardModeComponent.Mode.normal -> {
                    pointOfInterestConstraintSet.set(R.id.poi_constraints_expanded)
                }
                PointOfInterestCardModeComponent.Mode.navigation -> {
                    pointOfInterestConstraintSet.set(R.id.poi_constraints_collapsed)
                }
                else -> {}
            }
            // List equality uses FacilityViewModel.equals, which compares iconRes and styling, so
            // a change in styling alone also syncs the list.
            if (this.facilities != facilities) {
                this.facilities.syncList(facilities)
            }
            field = value
        }

    /**
     * Built from the app-wide components from AppComponentFactory plus the caller's delegate,
     * which the component can call to read the current MapFilter.
     */
    private val pageComponent: PointOfInterestCardPageComponentProtocol = PointOfInterestCardPageComponent(
        AppComponentFactory.pointOfInterestCardModeComponent,
        AppComponentFactory.pointOfInterestCardRouteComponent,
        AppComponentFactory.okStationMapSelectionStateComponent,
        AppComponentFactory.evChargingLocationMapSelectionStateComponent,
        currentFilterDelegate,
        // The EV charging flow (the same component UniversalLinkHandler opens charging with).
        EVChargingDialogProvider() as EVChargingDialogComponent
    )

    val pointOfInterestCardMode: ObservableField<PointOfInterestCardModeComponent.Mode> = ObservableField(PointOfInterestCardModeComponent.Mode.normal)
    val pointOfInterestConstraintSet: ObservableField<Int> = ObservableField(R.id.poi_constraints_expanded)
    val name: ObservableField<String?> = ObservableField("")

    val address: ObservableField<String?> = ObservableField("")

    val eta: ObservableField<String?> = ObservableField("")

    val distance: ObservableField<String?> = ObservableField("")

    val showRestriction: ObservableField<Boolean> = ObservableField(false)
    val facilities: ObservableArrayList<FacilityViewModel> = ObservableArrayList()

    /**
     * Every item, whatever its position, binds to the viewModel variable of the one facility
     * layout.
     */
    val facitilityView: OnItemBind<Any> = OnItemBind { itemBinding, _, _ -> itemBinding.set(BR.viewModel, R.layout.point_of_interest_info_card_facility) }

    /**
     * This block comes after every field initializer, so a page delivered into the setter finds
     * name, facilities and the other fields already created.
     */
    init {
        pageComponent.stream.subscribe(observerKey)
            .onMainNotification { page ->
                current = page
            }
    }

    fun onDirectionsClicked(view: View) {
        // The page is read inside the posted task, so the click uses whichever page is current
        // when the task runs. If no page has arrived yet, nothing opens. For latitude 55.6 and
        // longitude 12.5, the URL ends in daddr=55.6,12.5.
        ComponentKit.getMainExecutor().execute {
            current?.let { model ->
                view.context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                            "http://maps.google.com/maps?daddr=" + model.pointOfInterest.location.latitude + "," + model.pointOfInterest.location.longitude
                        )
                    )
                )
            }
        }
    }

    fun onInformationClicked(view: View) {
        // The click is only posted to the main executor, and the page component decides what the
        // information action shows.
        ComponentKit.getMainExecutor().execute { pageComponent.showInformation() }
    }

    fun onRestrictionButtonClicked(view: View) {
        // Like onInformationClicked, this posts the call to the main executor and leaves the
        // restriction action to the page component.
        ComponentKit.getMainExecutor().execute { pageComponent.showVisibility() }
    }

    data class FacilityViewModel(
        public val iconRes: Int,
        public val styling: PointOfInterestCardPageComponent.DetailImageStyling = PointOfInterestCardPageComponent.DetailImageStyling()
    ) {
        /**
         * Looked up again from the application context on every read, so the drawable is never
         * cached here.
         */
        val icon: Drawable?
            get() = ContextCompat.getDrawable(AppState.appContext, iconRes)

        /**
         * Gives the resolved colour value for styling.backGroundColor, not a resource id.
         */
        val backgroundColorRes: Int
            get() = ContextCompat.getColor(AppState.appContext, styling.backGroundColor)

        /**
         * iconRes and styling count for equality. For any other type this falls back to identity,
         * so it returns false.
         */
        override fun equals(other: Any?): Boolean {
            if (other is FacilityViewModel) {
                return iconRes == other.iconRes && styling == other.styling
            }
            return super.equals(other)
        }

        /**
         * Consistent with equals, since equal items share the icon resource used as the hash.
         */
        override fun hashCode(): Int = iconRes
    }
}
