/*
 * Chooses, for each page view model an adapter is about to show, the layout resource that renders
 * it and the binding variable that receives it. AnyNavigationViewModel provides this by overriding
 * itemViewSelector from DaldaTraViewModel. The returned OnItemBind runs a when expression that
 * tests the item's runtime type from top to bottom and stops at the first match. Concrete page
 * view models are listed first and the two generic compose compatibility types last, so branch
 * order is part of the behaviour. Every branch binds the item to BR.viewModel, so each layout used
 * here has to declare a variable with that name.
 */
package shape.dk.okbil.pages

import dk.ok.android.findtank.business.BR
import dk.ok.android.findtank.business.R
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import navigation.DialogCategory
import daldatra.DaldaTraContent
import daldatra.PopoverViewModel

import me.tatarka.bindingcollectionadapter2.OnItemBind

import shape.dk.okbil.library.DateTimePickerViewModel
import shape.dk.okbil.pages.find.ev_charging.onboarding.EVChargingOnboardingViewModel
import shape.dk.okbil.pages.find.favourite_locations.FavouriteLocationMapViewModel
import shape.dk.okbil.pages.find.free_ev_charging.FreeEVPopoverViewModel
import shape.dk.okbil.pages.find.parking.area.ParkingAreaDistanceVerificationViewModel
import shape.dk.okbil.pages.find.parking.area.ParkingAreaSelectionViewModel
import shape.dk.okbil.pages.find.parking.area.ServiceAreaMessageViewModel
import shape.dk.okbil.pages.find.parking.popover.ParkingProductInitialProductProviderViewModel
import shape.dk.okbil.pages.find.parking.popover.ParkingProductSelectionProviderViewModel
import shape.dk.okbil.pages.find.parking.popover.ParkingProgressProviderViewModel
import shape.dk.okbil.pages.find.parking.popover.ParkingReceiptViewModel
import shape.dk.okbil.pages.find.parking.popover.ParkingSearchAreaCodeViewModel
import shape.dk.okbil.pages.find.parking.popover.PurchaseReceiptNoteProviderViewModel
import shape.dk.okbil.pages.find.parking.popover.ReceiptShareViewModel
import shape.dk.okbil.pages.find.parking.search.AddresseSearchCardViewModel
import shape.dk.okbil.pages.find.station.popover.payment_method.PaymentMethodSelectionPopoverViewModel
import shape.dk.okbil.pages.find.station.popover.payment_method.StationPopoverRecommendedPaymentMethodViewModel
import shape.dk.okbil.pages.find.station.popover.vehicle_selection.StationPopoverVehicleSelectionViewModel
import shape.dk.okbil.pages.find.station.popover.wash.RecommendedWashPaymentMethodsViewModel
import shape.dk.okbil.pages.find.station.popover.wash.TaktWashPopoverStayInCarViewModel
import shape.dk.okbil.pages.messages.MessageViewModel
import shape.dk.okbil.pages.multiplestations.evcharging.MultipleChargingStationSelectionViewModel
import shape.dk.okbil.pages.multiplestations.stations.MultipleStationSelectionViewModel
import shape.dk.okbil.pages.new_onboarding.OnboardingTaskListViewModel
import shape.dk.okbil.pages.new_onboarding.ui.GiftcardActivationViewModel
import shape.dk.okbil.pages.new_onboarding.ui.OnboardingFlowPageViewModel
import shape.dk.okbil.pages.new_onboarding.ui.OnboardingFlowWelcomePageViewModel
import shape.dk.okbil.pages.new_onboarding.ui.OnboardingGiftcardProviderViewModel
import shape.dk.okbil.pages.new_onboarding.ui.OnboardingUserLoginPageViewModel
import shape.dk.okbil.pages.onboarding.ConsumerOnboardingMessageViewModel
import shape.dk.okbil.pages.onboarding.ConsumerPaymentMethodMessageViewModel
import shape.dk.okbil.pages.other.app_deprecation.AppDeprecationViewModel
import shape.dk.okbil.pages.user.coop.MeCoopDetailsMembershipViewModel
import shape.dk.okbil.pages.user.coop.MeDradaZaViewModel
import shape.dk.okbil.pages.user.favorite_locations.AddFavoriteLocationViewModelProviderStepViewModel
import shape.dk.okbil.pages.user.favorite_locations.FavoriteLocationDetailsViewModel
import shape.dk.okbil.pages.user.favorite_locations.FavoriteLocationNotificationInformerViewModel
import shape.dk.okbil.pages.user.payment.ok_card.add.AddGarnoLorViewModel
import shape.dk.okbil.pages.user.payment.payment_card.add.pin.AddPaymentCardPinProviderStepViewModel
import shape.dk.okbil.pages.user.payment.payment_card.add.web.AddPaymentCardDetailsProviderNavigationStepViewModel
import shape.dk.okbil.pages.user.payment.payment_method_details.DetailsPaymentViewModel
import shape.dk.okbil.pages.user.receipts.EVChargingReceiptViewModel
import shape.dk.okbil.pages.user.receipts.StationReceiptViewModel
import shape.dk.okbil.pages.user.sponsor.BradaRaListViewModel
import shape.dk.okbil.pages.user.vehicles.AddVehiclesViewModelProviderStepViewModel
import shape.dk.okbil.pages.user.vehicles.EditVehiclesViewModelProviderStepViewModel
import shape.dk.okbil.pages.user.vehicles.VelteTecSubscriptionDetailViewModel
import shape.dk.okbil.pages.user_login.AlternativLoginFlowViewModel
import shape.dk.okbil.pages.user_login.ProfileCreationEmailActivationStepViewModel
import shape.dk.okbil.pages.user_login.UserAddressNavigationStepViewModel
import shape.dk.okbil.pages.user_login.UserConsentNavigationStepViewModel
import shape.dk.okbil.pages.user_login.UserCreateProfileInfoNavigationStepViewModel
import shape.dk.okbil.pages.user_login.UserCreationConfirmedNavigationStepViewModel
import shape.dk.okbil.pages.user_login.UserEmailNavigationStepViewModel
import shape.dk.okbil.pages.user_login.UserFirstLoginNavigationStepViewModel
import shape.dk.okbil.pages.user_login.UserLoginPasswordNavigationStepViewModel
import shape.dk.okbil.pages.user_login.UserLoginSuggestionNavigationStepViewModel
import shape.dk.okbil.pages.user_login.UserPasswordActivationNavigationStepViewModel
import shape.dk.okbil.pages.user_login.ValidationNavigationStepViewModel
import shape.dk.okbil.pages.user_login.ValidationSuggestionStepViewModel

/**
 * The DialogCategory passed in is exposed as the overridden id, so one class can serve any
 * category. The selector never reads id, so the category never changes which layout a page gets.
 */
class AnyNavigationViewModel(override val id: DialogCategory) : DaldaTraViewModel() {

    // Picks the layout for each page view model
    override val itemViewSelector: OnItemBind<Any>
        get() = OnItemBind { itemBinding, _, item ->
            when (item) {
                is AddGarnoLorViewModel -> {
                    // itemViewSelector is a getter, so each read builds a new OnItemBind. That
                    // costs nothing in behaviour, because the lambda reads no instance state and
                    // ignores the item position (the underscore parameter).
                    itemBinding.set(BR.viewModel, R.layout.view_page_me_create_ok_card)
                }
                is AddPaymentCardDetailsProviderNavigationStepViewModel -> {
                    // Each type test can match a subclass. An object that is also an instance of a
                    // type tested further down stops here and never reaches the later branch.
                    itemBinding.set(BR.viewModel, R.layout.view_page_payment_web_step)
                }
                is AddPaymentCardPinProviderStepViewModel -> {
                    // This step gets its own layout. If its class extends the web-details step
                    // class, the branch above would win, so keep the more specific type higher if
                    // the two are ever related.
                    itemBinding.set(BR.viewModel, R.layout.view_page_payment_pin_step)
                }
                is DetailsPaymentViewModel -> {
                    // The generated binding casts the item to the viewModel variable type declared
                    // in this layout. A mismatched class therefore fails when the binding sets the
                    // variable, not here.
                    itemBinding.set(BR.viewModel, R.layout.view_page_me_details_ok_card)
                }
                is ReceiptShareViewModel -> {
                    // Receipt sharing has a layout separate from the receipt detail layouts chosen
                    // further down.
                    itemBinding.set(BR.viewModel, R.layout.receipt_share_view)
                }
                is MeDradaZaViewModel -> {
                    // The two coop branches use different layouts. Their order only matters if one
                    // class derives from the other.
                    itemBinding.set(BR.viewModel, R.layout.view_page_me_coop_membership)
                }
                is MeCoopDetailsMembershipViewModel -> {
                    itemBinding.set(BR.viewModel, R.layout.view_page_me_coop_details_membership)
                }
                is BradaRaListViewModel -> {
                    // This list page reuses a layout named like an activity, so that file is
                    // shared with whatever screen also inflates it. Edits to it affect both
                    // places.
                    itemBinding.set(BR.viewModel, R.layout.activity_sponsor_clubs)
                }
                is ConsumerOnboardingMessageViewModel -> {
                    // The two onboarding message types are tested before the general
                    // MessageViewModel. If either one extends MessageViewModel, this order is what
                    // gives it its own layout.
                    itemBinding.set(BR.viewModel, R.layout.view_onboarding_message)
                }
                is ConsumerPaymentMethodMessageViewModel -> {
                    itemBinding.set(BR.viewModel, R.layout.view_paymentmethod_message)
                }
                is MessageViewModel -> {
                    // This branch only catches messages that matched neither onboarding message
                    // branch above.
                    itemBinding.set(BR.viewModel, R.layout.view_message)
                }
                is AddVehiclesViewModelProviderStepViewModel -> {
                    // Adding and editing a vehicle are separate classes and go to separate
                    // layouts.
                    itemBinding.set(BR.viewModel, R.layout.view_page_me_create_vehicle)
                }
                is EditVehiclesViewModelProviderStepViewModel -> {
                    itemBinding.set(BR.viewModel, R.layout.view_page_me_edit_vehicle)
                }
                is UserEmailNavigationStepViewModel -> {
                    // The login and profile steps below each map to their own card layout. Adding
                    // a new step class means adding a branch here, or its page will not get a
                    // layout from this selector.
                    itemBinding.set(BR.viewModel, R.layout.view_login_card)
                }
                is UserCreateProfileInfoNavigationStepViewModel -> {
                    itemBinding.set(BR.viewModel, R.layout.view_login_card_user_info)
                }
                is UserAddressNavigationStepViewModel -> {
                    // This branch is picked by the address step class, not by the layout's name.
                    // Renaming either side does not change the match.
                    itemBinding.set(BR.viewModel, R.layout.view_login_card_complete_profile_creation)
                }
                is ProfileCreationEmailActivationStepViewModel -> {
                    itemBinding.set(BR.viewModel, R.layout.view_login_card_email_activation)
                }
                is UserConsentNavigationStepViewModel -> {
                    itemBinding.set(BR.viewModel, R.layout.view_login_card_consent)
                }
                is UserLoginPasswordNavigationStepViewModel -> {
                    // This branch covers only the existing-user password step. Password creation
                    // is matched separately below, so the two stay apart.
                    itemBinding.set(BR.viewModel, R.layout.view_login_card_existing_user)
                }
                is UserCreationConfirmedNavigationStepViewModel -> {
                    itemBinding.set(BR.viewModel, R.layout.view_login_card_logged_in)
                }
                is UserPasswordActivationNavigationStepViewModel -> {
                    itemBinding.set(BR.viewModel, R.layout.view_login_card_create_password)
                }
                is ValidationSuggestionStepViewModel -> {
                    // The suggestion validation step is tested before the plain validation step.
                    // If it extends ValidationNavigationStepViewModel, moving it below would hand
                    // it the plain view_validation layout.
                    itemBinding.set(BR.viewModel, R.layout.view_suggestion_validation)
                }
                is ValidationNavigationStepViewModel -> {
                    itemBinding.set(BR.viewModel, R.layout.view_validation)
                }
                is AlternativLoginFlowViewModel -> {
                    // The alternative login flow sits between the numbered login steps. Its place
                    // in the list only matters if it shares a supertype with a neighbouring
                    // branch.
                    itemBinding.set(BR.viewModel, R.layout.view_alternativ_login)
                }
                is UserLoginSuggestionNavigationStepViewModel -> {
                    itemBinding.set(BR.viewModel, R.layout.view_login_suggestion_card)
                }
                is UserFirstLoginNavigationStepViewModel -> {
                    itemBinding.set(BR.viewModel, R.layout.view_login_first)
                }
                is PaymentMethodSelectionPopoverViewModel -> {
                    // The station popover branches use station card layouts. Because they sit
                    // above the PopoverViewModel branch, any of them that is also a
                    // PopoverViewModel still gets this specific layout rather than the compose
                    // compatibility one.
                    itemBinding.set(BR.viewModel, R.layout.view_page_card_station_payment)
                }
                is StationReceiptViewModel -> {
                    // This layout is shared with EVChargingReceiptViewModel further down. Its
                    // viewModel variable must have a type both classes can be assigned to, or one
                    // of them will fail when bound.
                    itemBinding.set(BR.viewModel, R.layout.activity_receipts_details)
                }
                is StationPopoverRecommendedPaymentMethodViewModel -> {
                    itemBinding.set(BR.viewModel, R.layout.view_page_card_station_recommended_payment)
                }
                is StationPopoverVehicleSelectionViewModel -> {
                    itemBinding.set(BR.viewModel, R.layout.view_page_card_vehicles)
                }
                is MultipleStationSelectionViewModel -> {
                    // This branch covers stations in general. Multiple charging stations have
                    // their own class and layout further down.
                    itemBinding.set(BR.viewModel, R.layout.view_page_card_multiple_stations)
                }
                is ParkingProductSelectionProviderViewModel -> {
                    // Each parking step class maps to its own layout. The product selection,
                    // progress and receipt steps each use a separate page.
                    itemBinding.set(BR.viewModel, R.layout.view_page_parking_step_product_selection)
                }
                is ParkingProgressProviderViewModel -> {
                    itemBinding.set(BR.viewModel, R.layout.view_page_parking_progress_step)
                }
                is ParkingReceiptViewModel -> {
                    itemBinding.set(BR.viewModel, R.layout.view_page_parking_transaction_step)
                }
                is PurchaseReceiptNoteProviderViewModel -> {
                    // The receipt note page is separate from the parking receipt page above, even
                    // though both deal with receipts.
                    itemBinding.set(BR.viewModel, R.layout.view_parking_receipt_note)
                }
                is ParkingAreaSelectionViewModel -> {
                    itemBinding.set(BR.viewModel, R.layout.view_parking_area_selector)
                }
                is DateTimePickerViewModel -> {
                    // The date/time picker is a library view model matched among the parking
                    // steps. Any page that adds one gets this layout, whatever the surrounding
                    // flow is.
                    itemBinding.set(BR.viewModel, R.layout.view_date_time_picker)
                }
                is ServiceAreaMessageViewModel -> {
                    itemBinding.set(BR.viewModel, R.layout.view_parking_service_area_message)
                }
                is ParkingProductInitialProductProviderViewModel -> {
                    // The initial product step is tested after product selection. If one class
                    // extends the other, the one listed first wins.
                    itemBinding.set(BR.viewModel, R.layout.view_parking_initial_product_step)
                }

                is ParkingAreaDistanceVerificationViewModel -> {
                    // Distance verification and area-code search get separate pages from the area
                    // selector above.
                    itemBinding.set(BR.viewModel, R.layout.view_parking_area_distance_verification)
                }
                is ParkingSearchAreaCodeViewModel -> {
                    itemBinding.set(BR.viewModel, R.layout.view_page_parking_search_area_code)
                }
                is FavouriteLocationMapViewModel -> {
                    // The favourite location branches below cover map, edit, add and notification
                    // pages. Each of these classes has a layout of its own.
                    itemBinding.set(BR.viewModel, R.layout.fav_locations_map_view)
                }
                is FavoriteLocationDetailsViewModel -> {
                    itemBinding.set(BR.viewModel, R.layout.favorite_locations_edit_view)
                }
                is AddFavoriteLocationViewModelProviderStepViewModel -> {
                    itemBinding.set(BR.viewModel, R.layout.favorite_locations_add_view)
                }
                is AddresseSearchCardViewModel -> {
                    // The address search card is matched among the favourite location branches.
                    itemBinding.set(BR.viewModel, R.layout.address_search_card)
                }
                is FavoriteLocationNotificationInformerViewModel -> {
                    itemBinding.set(BR.viewModel, R.layout.favorite_locations_notification_view)
                }
                is OnboardingTaskListViewModel -> {
                    // The onboarding task list and flow pages are matched by class. The welcome
                    // page is tested after the normal flow page, so it only gets its own layout if
                    // it does not extend OnboardingFlowPageViewModel.
                    itemBinding.set(BR.viewModel, R.layout.onboarding_tasks_view)
                }
                is OnboardingFlowPageViewModel -> {
                    itemBinding.set(BR.viewModel, R.layout.new_onboarding_normal_flow_page_view)
                }
                is OnboardingFlowWelcomePageViewModel -> {
                    itemBinding.set(BR.viewModel, R.layout.new_onboarding_welcome_page_view)
                }
                is OnboardingGiftcardProviderViewModel -> {
                    // Giftcard providing and giftcard activation are distinct classes with
                    // distinct layouts.
                    itemBinding.set(BR.viewModel, R.layout.new_onboarding_giftcard_view)
                }
                is GiftcardActivationViewModel -> {
                    itemBinding.set(BR.viewModel, R.layout.onboarding_giftcard_activation_view)
                }
                is OnboardingUserLoginPageViewModel -> {
                    itemBinding.set(BR.viewModel, R.layout.new_onboarding_user_login_page_view)
                }
                is TaktWashPopoverStayInCarViewModel -> {
                    // The wash and free charging popovers are listed before the generic
                    // PopoverViewModel branch. This keeps their dedicated layouts even if they
                    // implement that interface.
                    itemBinding.set(BR.viewModel, R.layout.view_page_card_stay_in_car)
                }
                is FreeEVPopoverViewModel -> {
                    itemBinding.set(BR.viewModel, R.layout.view_page_free_ev_charging)
                }
                is VelteTecSubscriptionDetailViewModel -> {
                    // The subscription detail class binds to a layout named like a list item, so
                    // that layout's viewModel variable must accept this class.
                    itemBinding.set(BR.viewModel, R.layout.viewmodel_item_free_wash_details)
                }
                is RecommendedWashPaymentMethodsViewModel -> {
                    itemBinding.set(BR.viewModel, R.layout.view_page_card_station_wash_recommended_payment)
                }
                is EVChargingReceiptViewModel -> {
                    // This reuses the station receipt layout, so both receipt classes render
                    // through one layout file.
                    itemBinding.set(BR.viewModel, R.layout.activity_receipts_details)
                }
                is EVChargingOnboardingViewModel -> {
                    // The charging onboarding and multiple charging station pages each have their
                    // own layout.
                    itemBinding.set(BR.viewModel, R.layout.ev_charging_onboarding)
                }
                is MultipleChargingStationSelectionViewModel -> {
                    itemBinding.set(BR.viewModel, R.layout.view_page_card_multiple_charging_stations)
                }
                is AppDeprecationViewModel -> {
                    // The deprecation page fills a full-screen error layout. It is matched by
                    // class like every other page.
                    itemBinding.set(BR.viewModel, R.layout.full_screen_error)
                }
                is PopoverViewModel<*> -> {
                    // The star projection is needed because type arguments are erased at runtime,
                    // so this matches any PopoverViewModel. Listed types that implement it have
                    // already stopped above; for example, a StationReceiptViewModel keeps
                    // activity_receipts_details. Moving this branch higher would pull such types
                    // into view_compose_compatibility.
                    itemBinding.set(BR.viewModel, R.layout.view_compose_compatibility)
                }
                is DaldaTraContent<*> -> {
                    // This is reached only when nothing earlier matched. Something that is both a
                    // PopoverViewModel and a DaldaTraContent gets the layout above, not this
                    // headerless one. There is no else branch, so any object outside these types
                    // gets no layout from this selector.
                    itemBinding.set(BR.viewModel, R.layout.view_headerless_compose_compatibility)
                }
            }
        }
}
