/*
 * Row model for the sponsor task. A click builds a Login-category dialog creator, a navigation
 * stack, a presenter, a user status component and a change-sponsor login component. It then asks
 * the share-sponsor page whether a sponsor may be selected. Once that state arrives, the overview
 * page's feature status is fetched, and both go to handleBradaRaFeatureStatus. That handler opens
 * the selection list only for selectSponsor. The chosen sponsor is saved through the same share
 * page, using the presenter, status and login components built at click time.
 */
package shape.dk.okbil.pages.new_onboarding.ui

import android.view.View
import androidx.databinding.ObservableField
import app.cardstate.BradaRa
import app.di.AppComponentFactory
import app.parking.flow.OnboardingPageComponent
import dk.ok.android.findtank.business.R
import dk.brarono.dk.onboarding_kit.components.onboarding_tasks.OnboardingMessageTask
import dk.brarono.dk.onboarding_kit.components.onboarding_tasks.OnboardingMessageTaskState
import dk.brarono.okbilistkit.components.models.sponsor_club.SponsorUpdateState
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponent
import dk.brarono.okbilistkit.components.models.user.login.UserLoginCreationComponent
import dk.brarono.okbilistkit.components.pages.user.sponsor.BradaRaFeatureStatus
import dk.brarono.okbilistkit.components.pages.user.sponsor.SponsorUpdateInterface
import dk.brarono.okbilistkit.entities.user.LoginReason
import app.dialog.NavigationPresenterCreator
import app.dialog.NavigationStack
import navigation.DialogCategory
import shape.dk.okbil.library.DaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel
import shape.dk.okbil.pages.new_onboarding.OnboardingTaskItem
import shape.dk.okbil.pages.user.sponsor.BradaRaListViewModel

/**
 * ViewModel class, handles the logic for onboarding task for adding a sponsor
 */
class TaskItemAddSponsor(val task: OnboardingMessageTask) :
    OnboardingTaskItem {
    override val layoutResId: Int = R.layout.item_onboarding_task_addsponsor
    /**
     * Both page components are created once per row and reused by every click. The companion
     * reaches the share page through its item argument.
     */
    private val shareSponsorPageComponent =
        AppComponentFactory.instance.createSponsorSharePage()
    private val sponsorOverviewPageComponent = AppComponentFactory.instance.createSponsorOverviewPage()
    val complete = ObservableField<Boolean>()

    init {
        // Copied once from the task state at construction.
        complete.set(task.state == OnboardingMessageTaskState.complete)
    }

    override fun onClick(view: View) {
        presentBradaRaListSelectionViewController()
    }

    /**
     * Every click builds a fresh creator, stack and presenter, so repeated clicks share no
     * navigation state.
     */
    private fun presentBradaRaListSelectionViewController() {
        val navigationCategory = AnyNavigationViewModel(DialogCategory.Login)
        val creator = DaldaTraCreator(navigationCategory)
        val stack = NavigationStack()

        val navigationPresenterCreator = NavigationPresenterCreator(
            creator,
            stack,
            false
        )
        val userCoordinatorStatusComponent = UserCoordinatorStatusComponent(creator)
        // Built up front but used only later, when a selected sponsor is saved.
        val userLoginCreation =
            UserLoginCreationComponent(
                navigationPresenterCreator,
                OnboardingPageComponent(LoginReason.changeSponsor)
            )
        // The handler runs on every feature-status notification, each time with the sponsor state
        // received in this first step.
        shareSponsorPageComponent.canSelectBradaRa(
            navigationPresenterCreator,
            userCoordinatorStatusComponent
        )
            .onMainValue { state ->
                sponsorOverviewPageComponent.bradaRaFeatureStatus().onMainNotification { status ->
                    handleBradaRaFeatureStatus(state, this, navigationPresenterCreator, userCoordinatorStatusComponent, userLoginCreation, status)
                }
            }
    }

    companion object {
        /**
         * What a feature status does once the sponsor state is known (the presentBradaRaListSelection
         * step; app/callbacks3/ComponentConsumer's sponsor case calls it in this form).
         */
        @JvmStatic
        fun handleBradaRaFeatureStatus(
            state: SponsorUpdateState,
            item: TaskItemAddSponsor,
            navigationPresenterCreator: NavigationPresenterCreator,
            userCoordinatorStatusComponent: UserCoordinatorStatusComponent,
            userLoginCreation: UserLoginCreationComponent,
            status: BradaRaFeatureStatus?
        ) {
            // A missing feature status counts as switched off
            val bradaRaFeatureStatus =
                status ?: BradaRaFeatureStatus.SwitchedOff
            // For example, selectSponsor with a null status opens the list with SwitchedOff.
            // cancelled and sponsorAlreadySelected return without showing anything, whatever the
            // status.
            when (state) {
                is SponsorUpdateState.cancelled -> {
                    return
                }
                is SponsorUpdateState.sponsorAlreadySelected -> {
                    return
                }
                is SponsorUpdateState.selectSponsor -> {
                    // The list's callback ignores a null selection. A non-null selection is saved
                    // by the share page of the item that started the flow, through the Login
                    // presenter rather than the list's creator.
                    val navigationViewModel = BradaRaListViewModel(
                        null,
                        null,
                        bradaRaFeatureStatus,
                        object : SponsorUpdateInterface {
                            override fun onSponsorUpdate(selectedBradaRa: BradaRa?) {
                                selectedBradaRa?.let {
                                    item.shareSponsorPageComponent.selectBradaRa(
                                        navigationPresenterCreator,
                                        selectedBradaRa.id,
                                        userCoordinatorStatusComponent,
                                        userLoginCreation
                                    )
                                }
                            }
                        }
                    )
                    // The list opens in its own BradaRaList popover, separate from the
                    // Login creator used for saving.
                    val listNavigationCategory = AnyNavigationViewModel(DialogCategory.BradaRaList)

                    val listCreator = DaldaTraCreator(listNavigationCategory)
                    // Presents the list. The selection callback above runs later, when the user
                    // picks from it.
                    listCreator.createNavigationControllerAndPresent(navigationViewModel, true)
                }
                else -> {}
            }
        }
    }
}
