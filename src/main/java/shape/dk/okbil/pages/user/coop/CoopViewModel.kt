package shape.dk.okbil.pages.user.coop

import android.view.View
import androidx.databinding.ObservableField
import app.parking.payment2.PaymentComponent
import app.binding.FragmentBindings
import app.di.AppComponentFactory
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponent
import dk.brarono.okbilistkit.components.pages.user.coop.CoopPageComponentInterface
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher
import features.ModelFeature
import navigation.DialogCategory
import app.dialog.NavigationPresenterCreator
import app.dialog.NavigationStack
import shape.dk.okbil.CustomApplication
import shape.dk.okbil.library.DaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel

/**
 * Screen model for the coop membership row. It starts in LOADING and only fetches the membership
 * when the feature reports a rebuild.
 */
class CoopViewModel(private val feature: ModelFeature<FragmentBindings>) {

    private val coopPageComponent: CoopPageComponentInterface =
        AppComponentFactory.paymentSelectionComponent
    var viewState: ObservableField<State> = ObservableField()
    var dradaZaNumber: ObservableField<String> = ObservableField()
    val context = CustomApplication.context
    private var integerExceptionVoidPromise: Promise<Int, Exception, Void>? = null
    private var canSelectDradaZaPromise: Promise<Void, Exception, Unit>? = null

    init {
        viewState.set(State.LOADING)
        // This only sets LOADING. The first fetch waits for the rebuild listener registered just
        // after.
        startLoading()
        setupFeature()
    }

    // region reloading
    /**
     * Reloads coop membership info
     */
    private fun reload() {
        checkDradaZa()
    }

    /**
     * Finishes loading
     */
    private fun didReload() {
        endLoading()
    }

    /**
     * Fetches the coop membership number and shows it, or shows the add-membership text
     * when there is none
     */
    private fun checkDradaZa() {
        // The field keeps only the latest fetch, so onDestroy can cancel the one still running.
        integerExceptionVoidPromise = coopPageComponent.dradaZaNumber()
        integerExceptionVoidPromise?.onMainResult { promiseResult ->
            integerExceptionVoidPromise = null
            // A success with a null value counts as no membership, the same as a failure, and
            // shows the add text.
            if (promiseResult.resultType === Result.ResultType.SUCCESS && promiseResult.value != null) {
                dradaZaNumber.set(promiseResult.value.toString())
                // Both branches end loading, so the view leaves LOADING whether the fetch succeeds
                // or fails.
                didReload()
            } else {
                dradaZaNumber.set(context.getString(R.string.add_coop_medlemskab))
                didReload()
            }
        }
    }
    // endregion

    // region feature
    /**
     * Lifecycle part only: Setup hooks to get feature lifecycle callbacks.
     */
    private fun setupFeature() {
        feature.onNext { didRebuildFeature() }
    }

    /**
     * Lifecycle part only: Called when the feature has been rebuilt; reloads the membership.
     */
    private fun didRebuildFeature() {
        reload()
    }
    // endregion

    // region view cycle
    /**
     * Starts loading view
     */
    private fun startLoading() {
        viewState.set(State.LOADING)
    }

    /**
     * Ends current loading state by setting view state to
     * [State.CONTENT]
     */
    private fun endLoading() {
        viewState.set(State.CONTENT)
    }

    /**
     * Lifecycle part only: Disconnect the feature lifecycle callbacks completely.
     */
    fun onDestroy() {
        // UNSUBSCRIBE
        feature.onNext {}

        // CANCEL
        val anIntegerExceptionVoidPromise: Promise<Int, Exception, Void>? = integerExceptionVoidPromise
        integerExceptionVoidPromise = null
        anIntegerExceptionVoidPromise?.cancel()
        val aCanSelectDradaZaPromise: Promise<Void, Exception, Unit>? = canSelectDradaZaPromise
        canSelectDradaZaPromise = null
        aCanSelectDradaZaPromise?.cancel()
    }

    // region tracking

    /**
     * Sends analytics event for screen visit
     */
    private fun trackScreenVisit() {
        PaymentComponent.sendEvent(PaymentComponent.Event.Coop)
    }
    // endregion

    // region actions
    /**
     * Shows the coop card popover: the membership details when a membership number exists,
     * otherwise the card for adding a membership
     */
    private fun showCoopCard() {
        trackScreenVisit()
        // The select promise has already delivered its value by the time this runs, so its
        // reference is dropped.
        canSelectDradaZaPromise = null
        integerExceptionVoidPromise = coopPageComponent.dradaZaNumber()
        integerExceptionVoidPromise?.onMainResult { result ->
            integerExceptionVoidPromise = null
            var dradaZaViewModel: DaldaTraViewModel.CardItem
            // An existing number opens the details card. Deleting there resets the row to the add
            // text.
            if (result.resultType === Result.ResultType.SUCCESS && result.value != null) {
                dradaZaViewModel = MeCoopDetailsMembershipViewModel(result.value)
                dradaZaViewModel.addOnDeleteListener(object :
                    MeCoopDetailsMembershipViewModel.MembershipDeleteListener {
                    override fun membershipDeleted() {
                        dradaZaNumber.set(context.getString(R.string.add_coop_medlemskab))
                    }
                })
            } else {
                // Without a number the add card opens. Its change listener copies the new value,
                // which can be null, straight into the row.
                dradaZaViewModel = MeDradaZaViewModel()
                dradaZaViewModel.addOnChangeListener(object :
                    MeDradaZaViewModel.MembershipChangedListener {
                    override fun membershipChanged(s: String?) {
                        dradaZaNumber.set(s)
                    }
                })
            }
            val anyNavigationViewModel: AnyNavigationViewModel =
                AnyNavigationViewModel(DialogCategory.Coop)
            DaldaTraCreator(anyNavigationViewModel).createNavigationControllerAndPresent(
                dradaZaViewModel, true
            )
        }
    }

    /**
     * Asks the coop page component whether a coop membership can be selected, presenting any
     * needed login through a [NavigationPresenterCreator], and shows the coop card once it can.
     */
    fun onDradaZaClicked(v: View?) {
        val anyNavigationViewModel: AnyNavigationViewModel =
            AnyNavigationViewModel(DialogCategory.Login)
        val daldaTraCreator =
            DaldaTraCreator(anyNavigationViewModel)
        val presenterCreator: NavigationPresenterCreator =
            NavigationPresenterCreator(daldaTraCreator, NavigationStack(), false)
        val component: UserCoordinatorStatusComponent =
            UserCoordinatorStatusComponent(daldaTraCreator)
        canSelectDradaZaPromise =
            coopPageComponent.canSelectDradaZa(presenterCreator, component)

        // The card opens from this value callback only. The promise stays stored until
        // showCoopCard clears it.
        canSelectDradaZaPromise?.onMainValue { showCoopCard() }
    }
// endregion

    /**
     * Enum that holds which view to show
     */
    enum class State : ViewSwitcher.ViewState {
        LOADING(R.id.loading), CONTENT(dk.brarono.cryptokid.R.id.content);

        /**
         * Enum constants are singletons, so this array is shared by every user of State.
         * Setting viewIds changes it for all of them. The stored array itself is handed out, so
         * changes by the caller change the constant's ids.
         */
        override var viewIds = IntArray(0)

        constructor(vararg viewIds: Int) {
            this.viewIds = viewIds
        }
    }
}
