/*
 * Drives the FAQ card. On construction it shows a loading state, subscribes to a feature stream
 * and, for each value with non-null text, fetches the FAQ list through a FaqComponent shared in
 * ComponentRegistry. A successful result becomes FaqItemViewModel rows in items, which itemView
 * binds to the row layout, and viewState switches between the loading, error and content views. As
 * a card item it takes over the header in onCardItemResume after saving its title, subtitle and
 * expanded flag. handleBackPressEvent pops navigation and restores those values, and a drag to
 * collapsed is handled the same way.
 */
package shape.dk.okbil.pages.settings.faq

import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.di.AppComponentFactory
import app.binding.SessionName
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import app.dialog.NavigationController
import dk.brarono.componentkit2.Result
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.faq.FAQComponentInterface
import dk.brarono.okbilistkit.components.models.faq.FaqComponent
import dk.brarono.okbilistkit.components.pages.settings.faq.FAQPageComponent
import dk.brarono.okbilistkit.entities.faq.FaqObj
import dk.brarono.okbilistkit.network.OkWrapper
import dk.brarono.okbilistkit.network.ServiceFactory
import dk.brarono.okbilistkit.network.ConverterFactoryType
import dk.ok.android.findtank.business.BR
import services.ServiceLocator
import dk.brarono.okbilistkit.okapi.auth.OKAuthType
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher
import features.ModelFeature
import logging.Logger
import me.tatarka.bindingcollectionadapter2.OnItemBind
import app.parking.component.ComponentRegistry
import shape.dk.okbil.CustomApplication
import app.parking.payment2.PaymentComponent

/**
 * The navigation controller is optional; when it is null, back handling still restores the header
 * but pops nothing.
 */
class FaqViewModel(private var daldaTraNavigationInterface: NavigationController? = null) :
        DaldaTraViewModel.CardItem  {

    /**
     * Header values captured in onCardItemResume and written back in handleBackPressEvent.
     */
    private var previousSubHeader: String? = null
    private var previousTitle: String? = null
    private var previousLeftButtonPointingDown: Boolean = false

    private var daldaTraHeaderViewModel: InfoPopoverViewModel? = null

    private var faqFeature: ModelFeature<SessionName>? = null

    var faqList: List<FaqObj> = ArrayList()

    /**
     * The argument is unused and the result is always true. contentVisible is set back only when
     * it had been true, because resume leaves it false.
     */
    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        daldaTraNavigationInterface?.pop(true)
        if (previousLeftButtonPointingDown)
            daldaTraHeaderViewModel?.contentVisible?.set(true)
        daldaTraHeaderViewModel?.subtitle?.set(previousSubHeader)
        daldaTraHeaderViewModel?.title?.set(previousTitle)
        return true
    }

    @JvmField
    val items = ObservableArrayList<Any>()

    /**
     * Items of any other type get no layout set; setFaqContent adds only FaqItemViewModel rows.
     */
    @JvmField
    val itemView: OnItemBind<Any> = OnItemBind { itemBinding, _, item ->
        if (item is FaqItemViewModel) {
            itemBinding.set(BR.viewModel, dk.ok.android.findtank.business.R.layout.viewmodel_item_faq)
        }
    }

    @JvmField
    var errorTitle = R.string.error_text_no_faq
    @JvmField
    var errorButtonText = R.string.error_try_again_text
    /**
     * Retry re-runs the fetch with the feature stream's latest value; if the stream or its value
     * is null, the click does nothing.
     */
    @JvmField
    var onErrorButtonClicked: View.OnClickListener? = View.OnClickListener {
        faqFeature?.current()?.let { setFaqContent(it) }
    }

    @JvmField
    val viewState = ObservableField<State>()

    /**
     * Each state names the view ids that the ViewSwitcher shows for it.
     */
    sealed class State(override val viewIds: IntArray) : ViewSwitcher.ViewState {
        object LOADING : State(intArrayOf(dk.ok.android.findtank.business.R.id.view_loading))
        object ERROR : State(intArrayOf(dk.ok.android.findtank.business.R.id.list_faqs_error))
        object CONTENT : State(intArrayOf(dk.ok.android.findtank.business.R.id.list_faqs))
    }

    init {
        // Loading is set before subscribing, so the screen starts on the loading view until a
        // result arrives.
        viewState.set(State.LOADING)
        faqFeature = AppComponentFactory.instance.featureStore().current().cards
        faqFeature?.subscribe { features -> setFaqContent(features) }

        trackScreenVisit()
    }

    private fun setFaqContent(features: SessionName) {
        features.text?.let {
            // This is reset on every call, so a retry from the error view shows loading again;
            // result types other than SUCCESS and ERROR leave it there.
            viewState.set(State.LOADING)
            val registry = ComponentRegistry
            // The FAQ component is created once and then shared
            synchronized(registry) {
                if (ComponentRegistry.faqComponent == null) {
                    val provider = ComponentRegistry.instance
                    val factory: ServiceFactory = provider.serviceFactory()
                    val wrapper: OkWrapper = factory.generateServiceCreator(
                            ServiceFactory.ServiceConfiguration(ServiceLocator.getWashService(), AppComponentFactory.instance.serviceConfig,
                                    ConverterFactoryType.gson, provider.endpoint(), OKAuthType.none, false, false)
                    ).create(false)
                    // Built only from the features value of the first call; later calls reuse it
                    // whatever text they carry.
                    ComponentRegistry.faqComponent = FaqComponent(features, wrapper)
                }
            }
            val faqComponent: FAQComponentInterface? = ComponentRegistry.faqComponent
            FAQPageComponent(faqComponent)
                    .faq()?.onMainResult { result ->
                        if (result.resultType == Result.ResultType.SUCCESS) {
                            faqList = result.value as List<FaqObj>
                            // Cleared first, so a repeated fetch replaces the rows instead of
                            // appending to them.
                            items.clear()
                            faqList.forEach { items.add(FaqItemViewModel(it)) }
                            viewState.set(State.CONTENT)
                        }

                        if (result.resultType == Result.ResultType.ERROR) {
                            viewState.set(State.ERROR)
                        }
                    }
        }
    }

    private fun trackScreenVisit() {
        PaymentComponent.instance.sendEvent(PaymentComponent.Event.ScreenVisitEvent)
    }

    override fun onCardItemResume(daldaTraHeaderViewModel: InfoPopoverViewModel?, keyboardHandler: KeyboardHandler?, sheetState: BottomSheetState?) {
        this.daldaTraHeaderViewModel = daldaTraHeaderViewModel

        // The values below are read after reset(), so the saved header reflects the reset state.
        daldaTraHeaderViewModel?.reset()

        previousLeftButtonPointingDown = daldaTraHeaderViewModel?.contentVisible?.get() ?: false
        previousSubHeader = daldaTraHeaderViewModel?.subtitle?.get()
        previousTitle = daldaTraHeaderViewModel?.title?.get()

        // The card then shows the FAQ title with an empty subtitle, hidden content and a disabled
        // header.
        daldaTraHeaderViewModel?.title?.set(CustomApplication.context.resources.getString(R.string.settings_title_faq))
        daldaTraHeaderViewModel?.subtitle?.set("")
        daldaTraHeaderViewModel?.contentVisible?.set(false)
        daldaTraHeaderViewModel?.enabled?.set(false)
    }

    override fun onDialogState(dialogState: BottomSheetState) {
        Logger.e("[DaldaTraDialog] %s", dialogState)

        // Every state is logged, but only a drag to collapsed acts, running the same restore as
        // back.
        when (dialogState) {
            is BottomSheetState.DragToCollapsedState -> handleBackPressEvent(null)
            else -> {}
        }
    }

    override val navigationIdentifier: String get() =
            FaqViewModel::class.java.simpleName
    override fun setPopoverVisibilityObservable(ob: ObservableBoolean?) {
    }
    override val isDraggable: Boolean? get() = null
    override val isFinishing: Boolean? get() = null
    override val isCardItemIntermediate: Boolean get() = true
}
