/*
 * Drives the wash start confirmation card. A caller passes add-on info and a carwash id and gets
 * back a promise; the view model then fills the add-on list, loads the security text for that
 * hall's type and raises the card after half a second. Sliding to the end resolves the promise
 * with a start command chosen by the add-on toggle. A back press or dragging the sheet closed
 * rejects it with a handled cancel error. washReadyToStart later lowers the card and completes
 * once animationState reaches Completed.
 */
package shape.dk.okbil.pages.find.station.popover.wash

import app.parking.payment2.PaymentComponent
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.View
import android.view.animation.Animation
import androidx.annotation.DrawableRes
import androidx.databinding.Observable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.ui2.AnimationCompleteCallback
import app.ui2.AnimationState
import app.ui2.createPlayListener
import app.ui2.createResetListener
import app.di.AppComponentFactory
import dk.ok.android.findtank.business.R
import dk.brarono.componentkit2.Promise
import dk.brarono.okarrivalkit.R as ArrivalR
import dk.brarono.okbilistkit.components.pages.find.station.popover.wash.WashConfirmStartComponent
import dk.brarono.okbilistkit.components.pages.find.station.popover.wash.WashConfirmStartComponentInterface
import dk.brarono.okstationskit.entities.StationProtocol
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher
import logging.Logger2
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import app.dialog.NavigationController
import shape.dk.okbil.CustomApplication
import shape.dk.okbil.pages.settings.faq.FaqViewModel
import shape.dk.okbil.widgets.SliderView
import torsaria.UIComponents.WashConfirmStartProviderNavigationStepInterface
import torsaria.UIComponents.WashStartCommand
import torsaria.flowcomponents.station.wash.WashAddOnInfo
import torsaria.flowcomponents.station.wash.WashProduct
import torsaria.flowcomponents.station.wash.WashProductSelectionProviderError

class WashConfirmationNavigationStepViewModel(
    private val daldaTraNavigationInterface: NavigationController,
    private val station: StationProtocol
) : WashProductAddOnToggleProtocol, WashConfirmStartProviderNavigationStepInterface, SliderView.OnSlideToEndListener,  DaldaTraViewModel.CardItem {


  /**
   * Kept so the error view's retry button reloads the same security text variant as the last
   * reload.
   */
  private var isTaktCarwash: Boolean = false
  /**
   * The slider from the last onSlideToEnd; it is null until the first slide, and the next
   * confirmation request resets it.
   */
  private var sliderResetInterface: SliderResetInterface? = null
  /**
   * Replaced on every confirmation request, so slide and back-press handlers always settle the
   * latest request's promise.
   */
  private var promise: Promise<WashStartCommand, WashProductSelectionProviderError, Unit> = Promise()
  /**
   * Set from the add-on item's toggle and cleared when add-ons are hidden; onSlideToEnd reads it
   * to pick the start command.
   */
  private var washProductsAddOnsEnabled: Boolean = false
  val showWashProductsAddOnSection = ObservableField<Boolean>(false)

  /**
   * Each state names the view ids the ViewSwitcher shows for it; influencedViews lists all three
   * states' views.
   */
  sealed class State(override val viewIds: IntArray) : ViewSwitcher.ViewState {

    object LOADING : State(intArrayOf(R.id.view_loading))

    object CONTENT : State(intArrayOf(R.id.wash_security_text_content))

    object ERROR : State(intArrayOf(R.id.wash_security_text_error))
  }

  //Animation
  val animateUp = ObservableBoolean(false)
  val animateDown = ObservableBoolean(false)
  var animationState = ObservableField<AnimationState>(AnimationState.Idle())
  val showBottomPopup = ObservableBoolean(false)
  val animationOffsetWeight = ObservableField<Float>(1f)

  /**
   * Both listeners get the same flags and animationState that
   * startConfirmationAndAddOnProductSelection and washReadyToStart check before and after
   * animating.
   */
  val animateUpListener: Animation.AnimationListener =
      createPlayListener(
          animateUp,
          animateDown,
          animationState = animationState,
          showBottomPopup)

  val animateDownListener: Animation.AnimationListener =
      createResetListener(
          animateUp,
          animateDown,
          animationState = animationState,
          showBottomPopup)


  /**
   * Holds at most one add-on view model, because setWashAddOnsObservable clears the list before
   * adding.
   */
  val itemsAddOns = ObservableArrayList<Any>()
  // 3 is the binding variable id of the add-on item
  val itemAddOnsView = OnItemBindClass<Any>().apply {
    map(ItemWashProductAddOnViewModel::class.java, 3, R.layout.item_wash_product_addon)
  }


  var errorTitle = ArrivalR.string.error_receipt_list_title
  var errorIcon = ArrivalR.drawable.icon_recepipt_empty
  var errorButtonText = ArrivalR.string.error_try_again_text


  //The view state
  val viewState = ObservableField<State>()

  // Views of the security text states
  var influencedViews = intArrayOf(R.id.wash_security_text_error, R.id.view_loading, R.id.wash_security_text_content)

  //Content
  val confirmationDescription =
      ObservableField<String>()

  /**
   * Starts as the arrow-to-spinner intro; the cast throws if the resource is not an animation
   * list.
   */
  val thumbDrawable = ObservableField<AnimationDrawable>(getDrawable(ArrivalR.drawable.anim_arrow_to_spinner_intro) as AnimationDrawable)

  //Logic
  private val washConfirmStartComponent: WashConfirmStartComponentInterface =
      WashConfirmStartComponent(AppComponentFactory.appConfigurationModule)


  @Suppress("DEPRECATION")
  private fun getDrawable(@DrawableRes drawableId: Int): Drawable {
    return CustomApplication.context.resources.getDrawable(drawableId)
  }

  /**
   * Finds the wash hall by number; if no hall matches, the carwash is treated as non-Takt, so
   * carwashId 7 with no hall 7 loads the non-Takt text.
   */
  private fun reload(carwashId: Int) {
    val washHall = station.washHalls.find { hall -> hall.number == carwashId }
    isTaktCarwash = washHall?.isTaktCarwash ?: false
    Logger2.e("[Wash confirm] Carwash is Takt type = ($isTaktCarwash)")
    reloadSecurityText(isTaktCarwash)
  }

  /**
   * Shows the loading view first, then switches to content or error from main-thread callbacks.
   */
  private fun reloadSecurityText(isTakt: Boolean) {
    viewState.set(State.LOADING)
    washConfirmStartComponent.washSecurityText(isTakt)
        .onMainValue {
          confirmationDescription.set(it)
          viewState.set(State.CONTENT)
        }
        .onMainError {
          viewState.set(State.ERROR)
        }
  }

  fun onErrorButtonClicked(@Suppress("UNUSED_PARAMETER") view: View) {
    reloadSecurityText(isTaktCarwash)
  }

  /**
   * A null add-on clears the list and hides the section; otherwise one item is added, with this
   * class as its toggle callback.
   */
  private fun setWashAddOnsObservable(contexnt: WashProduct.AddOnProduct?) {
    itemsAddOns.clear()
    if (contexnt == null) {
      showWashProductsAddOnSection.set(false)
      return
    }
    val addOnViewModel = ItemWashProductAddOnViewModel(
        contexnt,
        this
    )
    itemsAddOns.add(addOnViewModel)
    showWashProductsAddOnSection.set(true)
  }

  /**
   * Slide to start
   * Action on slide to end
   */
  override fun onSlideToEnd(slider: SliderView?) {
    // A null slider is ignored and leaves the promise unsettled.
    slider?.let {

      sliderResetInterface = slider
      startLoadingSliderAnimation(slider)
      // With the add-on toggled on the command is startWithAddOnProduct; otherwise it is start.
      if (washProductsAddOnsEnabled) {
        promise.returnValue(WashStartCommand.startWithAddOnProduct)
      } else {
        promise.returnValue(WashStartCommand.start)
      }
    }
  }

  /**
   * Function responsible for animating the slider after it has been slid.
   *
   * Animates the drawable arrow into a loading spinner and then starts to loop the animation.
   */
  private fun startLoadingSliderAnimation(sliderView: SliderView) {
    // Loaded before the intro starts so the completion callback can swap it in.
    val loopAnimDrawable = getDrawable(ArrivalR.drawable.anim_arrow_to_spinner_loop) as AnimationDrawable

    // The intro's callback is wrapped so the end of the intro is detected; the loop drawable then
    // replaces it, gets the slider back as its callback so it keeps redrawing, and loops. The
    // non-null assertion throws if thumbDrawable is empty.
    thumbDrawable.get()?.callback = object: AnimationCompleteCallback(thumbDrawable.get()!!, sliderView) {
      override fun onAnimationComplete() {
        thumbDrawable.set(loopAnimDrawable)
        thumbDrawable.get()?.callback = sliderView
        thumbDrawable.get()?.start()
      }
    }

    thumbDrawable.get()?.start()
  }

  private fun trackScreenVisit() {
    PaymentComponent.instance.sendEvent(PaymentComponent.Event.ScreenVisitEvent)
  }

  /**
   * Pushes the FAQ page on the same navigation controller that hosts this step.
   */
  fun faqButtonPressed() {
    with(daldaTraNavigationInterface) {
      push(FaqViewModel(this), true)
    }
  }

  // Navigation
  override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
    // The cancel error is marked handled before rejecting, and returning true consumes the back
    // press.
    val error = WashProductSelectionProviderError.cancelled()
    error.setHandled(true)
    promise.returnError(error)
    return true
  }

  /**
   * Only a drag to the collapsed state counts as a cancel; other sheet states are ignored.
   */
  override fun onDialogState(dialogState: BottomSheetState) {
    when(dialogState) {
      is BottomSheetState.DragToCollapsedState -> handleBackPressEvent(null)
        else -> {}
    }
  }

  override fun onCardItemResume(draggableDaldaTra: InfoPopoverViewModel?, keyboardHandler: KeyboardHandler?, viewModelState: BottomSheetState?) {
    // A null popover returns early, which also skips the screen-visit event.
    with(draggableDaldaTra ?: return) {
      reset()
      stepIndex.set(ArrivalR.drawable.ok_logo)
      iconResource.set(ArrivalR.drawable.logo_station_information_close_view)
      contentVisible.set(false)
      secondaryValue.set(ArrivalR.drawable.icon_info_icon)
      // The popover's action button opens the FAQ.
      activeCallback = InfoPopoverViewModel.ActionCallback { faqButtonPressed() }
    }
    trackScreenVisit()
  }

  override val navigationIdentifier: String get() {
    return "WashConfirmationNavigationStepViewModel"
  }

  //WashConfirmStartProviderNavigationStepInterface
  override fun startConfirmationAndAddOnProductSelection(washAddOnInfo: WashAddOnInfo, carwashId: Int): Promise<WashStartCommand, WashProductSelectionProviderError, Unit> {
    promise = Promise()
    // Resets the slider left at its end by an earlier request before the card is shown again.
    sliderResetInterface?.resetSlider(false)
    when (washAddOnInfo) {
      is WashAddOnInfo.Show -> setWashAddOnsObservable(washAddOnInfo.washAddOnProduct)
      WashAddOnInfo.Hide -> {
        // Hidden add-ons clear any earlier item and selection
        setWashAddOnsObservable(null)
        washProductsAddOnsEnabled = false
      }
    }
    reload(carwashId)
    // The card is only raised when no animation is running; the delayed post uses the calling
    // thread's Looper, so this must be called from a Looper thread.
    if (animationState.get() is AnimationState.Idle || animationState.get() is AnimationState.Completed) {
      Handler().postDelayed({
        animateUp.set(true)
        showBottomPopup.set(true)
      }, 500L)
    }

    return promise
  }

  //WashProductAddOnToggleProtocol
  override fun toggleWashProductAddOn(isEnabled: Boolean) {
    washProductsAddOnsEnabled = isEnabled
  }

  /**
   * Sets animateDown and resolves at once if the state is already Completed; otherwise it waits
   * for the next change to Completed.
   */
  override fun washReadyToStart(): Promise<Unit, Exception, Unit> {
    val promise = Promise<Unit, Exception, Unit>()
    animateDown.set(true)
    if (animationState.get() is AnimationState.Completed) {
      promise.returnValue(null)
      return promise
    }
    // The observer removes itself on the first Completed, so the promise is resolved only once.
    animationState.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
      override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
        if (animationState.get() is AnimationState.Completed) {
          animationState.removeOnPropertyChangedCallback(this)
          promise.returnValue(null)
        }
      }
    })
    return promise
  }

  /**
   * DaldaTraViewModel.CardItem
   */
  override val isCardItemIntermediate: Boolean = false

  /**
   * Left empty; the popover visibility observable is not used here.
   */
  override fun setPopoverVisibilityObservable(ob: ObservableBoolean?) {
  }

}
