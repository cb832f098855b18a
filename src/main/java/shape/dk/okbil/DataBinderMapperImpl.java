/*
 * Turns an inflated root view into the data binding object for one of this module's layouts.
 * getDataBinder maps the R.layout id to a dense local id from 1 to 250 through
 * INTERNAL_LAYOUT_ID_LOOKUP, then splits that id into blocks of 50. Blocks 0 and 1 are resolved
 * inline, and blocks 2 to 4 go to internalGetViewDataBinder2, 3 and 4. Each case compares the
 * view's tag with one exact string before it constructs a binding, and throws on a mismatch. Two
 * nested tables answer the reverse questions: tag string to layout id, and variable id to name.
 */
package shape.dk.okbil;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dk.ok.android.findtank.business.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding3.VehiclesBinding;
import app.findaddress.AddressListItemBinding;
import app.findaddress.AddressSearchFieldBinding;
import app.findaddress.AddressSearchFragmentBinding;
import app.findaddress.FindAddressFavoriteBindingImpl;
import app.findaddress.FindAddressPlaceBindingImpl;
import app.findaddress.PlacesSearchResultsBindingImpl;
import app.databinding3.CreditAgreementPaymentMethodListBinding;
import app.databinding3.AppDemoMenuBindingImpl;
import app.databinding3.FaqBinding;
import app.databinding3.FavoriteLocationsBinding2;
import app.databinding3.MainActivityBinding;
import app.databinding3.MessagesSettingsBinding2;
import app.databinding3.FilteredAddressSearchBindingImpl;
import app.databinding3.PaymentMethodsBinding;
import app.databinding3.ReceiptListBinding2;
import app.databinding3.ReceiptsDetailsBinding2;
import app.databinding3.ReceiptDetailsBinding3;
import app.databinding3.ReceiptCoopBonusBinding;
import app.databinding3.ReceiptItemBinding;
import app.databinding3.ReceiptPaymentMethodBinding;
import app.databinding3.ReceiptBinding2;
import app.databinding3.ReceiptBinding3;
import app.databinding3.ReceiptDetailsBinding;
import app.databinding3.ReceiptDetailsBinding2;
import app.databinding3.SponsorOverviewBinding2;
import app.databinding3.BradaRaListBindingImpl;
import app.databinding3.FindStationSearchBinding2;
import app.databinding3.TermsFragmentBindingImpl;
import app.databinding3.AddressSearchCardBindingImpl;
import app.databinding3.ParkingInfoCardBinding3;
import app.databinding3.MapViewBinding;
import app.databinding3.ParkingInfoCardBinding;
import app.databinding3.ParkingAreaPopoverBinding2;
import app.databinding3.ParkingAreaBinding;
import app.databinding3.ProductsNavigationStepBinding;
import app.databinding3.MessageStepBinding;
import app.databinding3.MessageViewBinding;
import app.databinding3.MessageStepBinding2;
import app.databinding3.GiftCardCampaignDialogBinding2;
import app.databinding3.PlainLayoutBinding2;
import app.databinding3.ProductsNavigationStepBinding7;
import app.databinding3.EVMarkerBindingImpl;
import app.databinding3.EvChargingConnectorCellBinding;
import app.databinding3.EvChargingOnboardingBinding;
import app.databinding3.EvMarkerItemBinding;
import app.databinding3.EVMarkerItemBinding;
import app.databinding3.EVMarkerItemBinding3;
import app.databinding3.ImageOnlyBinding;
import app.databinding3.EvMarkerItemBinding2;
import app.databinding3.EvChargingDebugBinding;
import app.databinding3.EVChargingDebugConnectorStatusBinding;
import app.databinding3.EvConnectorStatusBinding2;
import app.databinding3.EVChargingDebugBinding2;
import app.databinding3.EvChargingDebugLocationsBinding2;
import app.databinding3.EVChargingLocationBindingImpl;
import app.databinding3.DebugSessionStatusBinding;
import app.databinding3.EvSessionStatusBinding;
import app.databinding3.EvChargingDebugSessionsBinding;
import app.databinding3.EvChargingSessionBindingImpl;
import app.databinding3.EVChargingDebugStationsBinding2;
import app.databinding3.StationSummaryBinding;
import app.databinding3.EvMarkerItemBindingImpl;
import app.databinding3.ProductsNavigationStepBinding5;
import app.databinding3.FavouriteLocationsMapItemBinding2;
import app.databinding3.FavouriteLocationMapBinding2;
import app.databinding3.FavouriteLocationMapBinding4;
import app.databinding3.AddFavoriteLocationBinding2;
import app.databinding3.FavoriteLocationDetailsBinding2;
import app.databinding3.FavoriteIconsBinding;
import app.databinding3.FavoriteLocationNotificationBinding;
import app.databinding3.SimpleViewBinding;
import app.databinding3.PaymentAndVehicleInfoBinding;
import app.databinding3.AppDeprecationBinding2;
import app.databinding3.ReceiptEvBinding;
import app.databinding3.ItemSupportClubHeaderBindingImpl;
import app.databinding3.StationListBinding2;
import app.databinding3.MyAdminCardBinding;
import app.databinding3.UserCardBinding2;
import app.databinding3.UserCardBinding3;
import app.databinding3.PaymentBinding3;
import app.databinding3.PaymentGiftCardsBinding;
import app.databinding3.PaymentMobilePayBinding;
import app.databinding3.PaymentBinding7;
import app.databinding3.PaymentCardsBinding;
import app.databinding3.PaymentListBinding2;
import app.databinding3.UserCardBinding;
import app.databinding3.UserHeaderBinding;
import app.databinding3.UserCardBindingImpl;
import app.databinding3.UserReceiptBinding;
import app.databinding3.SponsorCardBinding;
import app.databinding3.MessageItemBinding;
import app.databinding3.ItemMultipleChargingLocationBinding;
import app.databinding3.StationItemBinding2;
import app.databinding3.OnboardingMessageBinding2;
import app.databinding3.OnboardingTaskListBinding;
import app.databinding3.TaskItemAddCoopBinding2;
import app.databinding3.TaskItemAddPaymentMethodBinding2;
import app.databinding3.SponsorTaskBinding;
import app.databinding3.TaskItemAddVehicleBinding;
import app.databinding3.OtherReceiptBinding;
import app.databinding3.ParkingAreaNoSelectedItemBindingImpl;
import app.databinding3.ParkingAreaSelectionItemBinding2;
import app.databinding3.ParkingEndTimeSuggestionItemBinding;
import app.databinding3.PaymentMethodItemBinding;
import app.databinding3.CreateVehicleBindingImpl;
import app.databinding3.PaymentMethodItemBinding2;
import app.databinding3.StationPopoverVehicleItemBinding2;
import app.databinding3.PumpReceiptItemBinding;
import app.databinding3.ItemReceiptHeaderBinding2;
import app.databinding3.ParkingReceiptBinding;
import app.databinding3.ItemReceiptShareEmailBinding;
import app.databinding3.ItemWashReceiptBinding;
import app.databinding3.VelteTecPaymentBinding;
import app.databinding3.StationPopoverGiftcardItemBindingImpl;
import app.databinding3.PaymentMethodHeaderBinding2;
import app.databinding3.RecommendedWashPaymentHeaderBinding;
import app.databinding3.SettingsCardBinding;
import app.databinding3.SettingsBindingImpl;
import app.databinding3.SettingsFaqBinding;
import app.databinding3.SettingsMessageConsentBinding;
import app.databinding3.SettingsRateBinding;
import app.databinding3.SettingsShareBinding;
import app.databinding3.TermsCardBinding;
import app.databinding3.ShareSponsorItemBinding2;
import app.databinding3.SharedVehicleListItemBinding2;
import app.databinding3.VehicleListHeaderBinding;
import app.databinding3.SponsorCardOtherItemBinding2;
import app.databinding3.SponsorCardPrivateItemBinding2;
import app.databinding3.ItemStationBinding2;
import app.databinding3.StationItemBinding;
import app.databinding3.SupportClubBindingImpl;
import app.databinding3.WashProductItemBinding;
import app.databinding3.WashProductAddOnBinding;
import app.databinding3.MapParkingBinding2;
import app.databinding3.NearbyServicesButtonBinding2;
import app.databinding3.FacilityIconBinding;
import app.databinding3.OnboardingGiftcardProviderBinding;
import app.databinding3.OnboardingFlowPageBindingImpl;
import app.databinding3.OnboardingLoginBinding;
import app.databinding3.OnboardingFlowWelcomeBinding;
import app.databinding3.GiftcardActivationBinding2;
import app.databinding3.OnboardingTaskContainerBinding2;
import app.databinding3.OnboardingTasksBinding;
import app.databinding3.ParkingAreaBindingImpl;
import app.databinding3.ParkingEndTimeSuggestionBinding;
import app.databinding3.VehiclePaymentBinding;
import app.databinding3.PointOfInterestCardBinding2;
import app.databinding3.PointOfInterestFacilityBinding2;
import app.databinding3.ReceiptShareBinding;
import app.databinding3.ShareBradaRaListBinding2;
import app.databinding3.MapJalvoRioBindingImpl;
import app.databinding3.ProductsNavigationStepBinding2;
import app.databinding3.ProductsSectionBinding2;
import app.databinding3.ProductsNavigationStepBinding6;
import app.databinding3.AlternativeLoginFlowBinding;
import app.databinding3.ProgressBinding;
import app.databinding3.DateTimePickerBinding2;
import app.databinding3.FacilityIconBinding2;
import app.databinding3.FilterHeaderBinding;
import app.databinding3.FrameItemBinding;
import app.databinding3.EmailNavigationStepBinding;
import app.databinding3.UserAddressStepBinding;
import app.databinding3.UserConsentBinding;
import app.databinding3.UserPasswordActivationBindingImpl;
import app.databinding3.ProfileEmailActivationStepBinding;
import app.databinding3.UserLoginPasswordStepBinding;
import app.databinding3.UserCreationConfirmedBinding2;
import app.databinding3.UserCreateProfileInfoBinding2;
import app.databinding3.UserFirstLoginStepBinding2;
import app.databinding3.OnboardingLoginBinding3;
import app.databinding3.LoginSuggestionStepBinding;
import app.databinding3.MessageTabsBinding;
import app.databinding3.MessageStepItemBinding;
import app.databinding3.ConsumerOnboardingMessageBinding2;
import app.databinding3.MultipleChargingStationBinding;
import app.databinding3.MultipleStationSelectionBinding2;
import app.databinding3.PaymentMethodPopoverBinding;
import app.databinding3.RecommendedPaymentMethodBinding;
import app.databinding3.RecommendedWashPaymentMethodsBinding2;
import app.databinding3.TaktWashPopoverStayInCarBinding;
import app.databinding3.StationPopoverVehicleSelectionBinding2;
import app.databinding3.EvChargingNfcScanningBinding;
import app.databinding3.EvChargingPopoverBinding;
import app.databinding3.EvChargingStationPopoverBinding2;
import app.databinding3.EvChargingProgressBinding;
import app.databinding3.EvChargingQrBinding;
import app.databinding3.EVChargingQrManualInputBinding;
import app.databinding3.MapFindBinding;
import app.databinding3.MapFragmentBinding;
import app.databinding3.FreeEvPopoverBinding;
import app.databinding3.MapGuidelinesBinding;
import app.databinding3.MePageBinding;
import app.databinding3.MeCoopDetailsMembershipBinding2;
import app.databinding3.MeDradaZaBinding2;
import app.databinding3.AddGarnoLorBindingImpl;
import app.databinding3.AddVehiclesStepBinding2;
import app.databinding3.PaymentDetailsBinding;
import app.databinding3.EditVehiclesStepBindingImpl;
import app.databinding3.UserInfoBinding;
import app.databinding3.MessagesBinding3;
import app.databinding3.FaqPageBinding;
import app.databinding3.FuelProgressNavigationStepBinding;
import app.databinding3.OdometerNavigationStepBindingImpl;
import app.databinding3.PinCodeStepBinding;
import app.databinding3.StationProductsBinding;
import app.databinding3.ReceiptsDetailsBinding;
import app.databinding3.SharedVehicleListBinding;
import app.databinding3.WashProgressPopoverBinding;
import app.databinding3.WashConfirmationNavigationStepBindingImpl;
import app.databinding3.WashSelectProgramBinding2;
import app.databinding3.WashProgressNavigationStepBinding;
import app.databinding3.FragmentParkingProgressBinding;
import app.databinding3.ParkingAreaCodeBinding;
import app.databinding3.ParkingProductSelectionBinding;
import app.databinding3.ParkingReceiptBindingImpl;
import app.databinding3.AddPaymentCardPinProviderStepBindingImpl;
import app.databinding3.AddPaymentCardDetailsProviderNavigationStepBinding;
import app.databinding3.SettingsBinding2;
import app.databinding3.VideoPlayerBinding2;
import app.databinding3.ParkingAreaMapBinding;
import app.databinding3.ParkingAreaSelectionBinding2;
import app.databinding3.ParkingProductBinding;
import app.databinding3.ParkingProcessIndicatorBinding2;
import app.databinding3.PurchaseReceiptNoteBinding2;
import app.databinding3.ServiceAreaMessageBinding2;
import app.databinding3.ConsumerPaymentMethodBinding;
import app.databinding3.PermissionDialogBinding;
import app.databinding3.ProcessIndicatorContainerBinding;
import app.databinding3.ProcessIndicatorBindingImpl;
import app.databinding3.ProductEVItemBinding;
import app.databinding3.ProductItemBinding2;
import app.databinding3.ParkingReceiptBinding3;
import app.databinding3.SearchFieldBinding;
import app.databinding3.ShareSectionBinding;
import app.databinding3.FilterItemBinding;
import app.databinding3.ValidationSuggestionStepBinding2;
import app.databinding3.ValuePickersBinding;
import app.databinding3.NemIdWebViewBinding;
import app.databinding3.ArrowVoteBinding;
import app.databinding3.ItemCreditAgreementBinding;
import app.databinding3.ItemCreditAgreementHeaderBinding;
import app.databinding3.CardItemBinding;
import app.databinding3.ItemCardGiftBinding;
import app.databinding3.FaqItemBinding2;
import app.databinding3.FavoriteLocationItemBinding2;
import app.databinding3.VelteTecItemBinding;
import app.databinding3.VelteTecDetailBinding;
import app.databinding3.ItemPaymentCardBinding;
import app.databinding3.VehicleItemBinding2;

/**
 * Keeps no per-instance state. Every table it reads is a static field filled by a static
 * initialiser, and Java finishes class initialisation before any other thread can use those
 * fields, so instances can be created freely and all share the same lookups. The tables are public
 * and mutable, so reads stay consistent only while nothing else writes to them. Adding a layout
 * means keeping four places in step: a LAYOUT_ constant, a put into INTERNAL_LAYOUT_ID_LOOKUP, a
 * case in the block chosen by (id - 1) / 50, and a tag entry in InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids run from 1 to 250 with no gaps. The dispatch in getDataBinder picks a method or
   * inner switch from (id - 1) / 50, so each id must sit in the block whose switch has its case.
   * Renumbering or inserting an id moves every later id, and a case left in the wrong block makes
   * the lookup return null instead of throwing. 0 is never used, because SparseIntArray.get
   * returns 0 for an absent key, and getDataBinder treats 0 as "not a layout of this module".
   */
  private static final int LAYOUT_ACTIVITYCARS = 1;

  private static final int LAYOUT_ACTIVITYCREDITAGREEMENTLIST = 2;

  private static final int LAYOUT_ACTIVITYDEMO = 3;

  private static final int LAYOUT_ACTIVITYFAQ = 4;

  private static final int LAYOUT_ACTIVITYFAVORITELOCATIONS = 5;

  /**
   * Worked lookup: R.layout.activity_main reads back from INTERNAL_LAYOUT_ID_LOOKUP as 6.
   * getDataBinder computes (6 - 1) / 50 = 0 with integer division, and the inline block 0 switch
   * builds MainActivityBinding once the root tag equals "layout/activity_main_0". The value 6
   * carries no meaning beyond its position in the dense sequence, and the value is all that the
   * switches compare.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 6;

  private static final int LAYOUT_ACTIVITYMESSAGESSETTINGS = 7;

  private static final int LAYOUT_ACTIVITYPARKINGSEARCH = 8;

  private static final int LAYOUT_ACTIVITYPAYMENT = 9;

  private static final int LAYOUT_ACTIVITYRECEIPTS = 10;

  private static final int LAYOUT_ACTIVITYRECEIPTSDETAILS = 11;

  private static final int LAYOUT_ACTIVITYRECEIPTSDETAILSCONTENT = 12;

  private static final int LAYOUT_ACTIVITYRECEIPTSDETAILSCOOPCARD = 13;

  private static final int LAYOUT_ACTIVITYRECEIPTSDETAILSNOTE = 14;

  private static final int LAYOUT_ACTIVITYRECEIPTSDETAILSPAYMENT = 15;

  private static final int LAYOUT_ACTIVITYRECEIPTSDETAILSSPONSORCLUB = 16;

  private static final int LAYOUT_ACTIVITYRECEIPTSDETAILSSTATIONINFO = 17;

  private static final int LAYOUT_ACTIVITYRECEIPTSDETAILSTRANSACTION = 18;

  private static final int LAYOUT_ACTIVITYRECEIPTSDETAILSTRANSACTIONTIMEDETAILS = 19;

  private static final int LAYOUT_ACTIVITYSPONSOR = 20;

  private static final int LAYOUT_ACTIVITYSPONSORCLUBS = 21;

  private static final int LAYOUT_ACTIVITYSTATIONSEARCH = 22;

  private static final int LAYOUT_ACTIVITYTERMS = 23;

  private static final int LAYOUT_ADDRESSSEARCHCARD = 24;

  private static final int LAYOUT_CARDPARKING = 25;

  private static final int LAYOUT_CARDPARKINGAREACODE = 26;

  private static final int LAYOUT_CARDPARKINGITEM = 27;

  private static final int LAYOUT_CARDPOPOVERVIEWPARKING = 28;

  private static final int LAYOUT_CARDPOPOVERVIEWPARKINGHEADER = 29;

  private static final int LAYOUT_CONTACT = 30;

  private static final int LAYOUT_CUSTOMTABDOT = 31;

  private static final int LAYOUT_CUSTOMTABFINISHEDVIEW = 32;

  private static final int LAYOUT_CUSTOMTABVIEW = 33;

  private static final int LAYOUT_DIALOGGIFTCARDCAMPAIGN = 34;

  private static final int LAYOUT_DIVIDER = 35;

  private static final int LAYOUT_DIVIDERSETTINGS = 36;

  private static final int LAYOUT_EVARRIVAL2XITEMMEDIUM = 37;

  private static final int LAYOUT_EVCHARGINGLOCATIONLISTITEM = 38;

  private static final int LAYOUT_EVCHARGINGONBOARDING = 39;

  private static final int LAYOUT_EVCLUSTERITEMDEFAULT = 40;

  private static final int LAYOUT_EVCLUSTERITEMLARGE = 41;

  private static final int LAYOUT_EVCLUSTERITEMMEDIUM = 42;

  private static final int LAYOUT_EVCLUSTERITEMOUTOFORDER = 43;

  private static final int LAYOUT_EVCLUSTERITEMSMALL = 44;

  private static final int LAYOUT_EVDEBUG = 45;

  private static final int LAYOUT_EVDEBUGCONNECTORSTATUS = 46;

  private static final int LAYOUT_EVDEBUGCONNECTORSTATUSITEMVIEW = 47;

  private static final int LAYOUT_EVDEBUGFLOW = 48;

  private static final int LAYOUT_EVDEBUGLOCATIONS = 49;

  /**
   * Last id of block 0, since (50 - 1) / 50 = 0. Its case has to stay in the inline case 0 switch
   * of getDataBinder. If the same case were moved into the block 1 switch it would never be
   * reached, because dispatch for 50 stops at block 0 and returns null there.
   */
  private static final int LAYOUT_EVDEBUGLOCATIONSITEMVIEW = 50;

  /**
   * First id of block 1, since (51 - 1) / 50 = 1. Inserting a constant anywhere earlier in the
   * sequence shifts this layout to 52 and turns the layout now at 50 into 51. That layout's case
   * then has to move from the case 0 switch into the case 1 switch.
   */
  private static final int LAYOUT_EVDEBUGSESSIONSTATUS = 51;

  private static final int LAYOUT_EVDEBUGSESSIONSTATUSITEMVIEW = 52;

  private static final int LAYOUT_EVDEBUGSESSIONS = 53;

  private static final int LAYOUT_EVDEBUGSESSIONSITEMVIEW = 54;

  private static final int LAYOUT_EVDEBUGSTATIONS = 55;

  private static final int LAYOUT_EVDEBUGSTATIONSITEMVIEW = 56;

  private static final int LAYOUT_EVONBOARDINGSPEED = 57;

  private static final int LAYOUT_FACILITY = 58;

  private static final int LAYOUT_FAVLOCATIONMAPLISTITEM = 59;

  private static final int LAYOUT_FAVLOCATIONSMAPLISTITEMADD = 60;

  private static final int LAYOUT_FAVLOCATIONSMAPVIEW = 61;

  private static final int LAYOUT_FAVORITELOCATIONSADDVIEW = 62;

  private static final int LAYOUT_FAVORITELOCATIONSEDITVIEW = 63;

  private static final int LAYOUT_FAVORITELOCATIONSICONSVIEW = 64;

  private static final int LAYOUT_FAVORITELOCATIONSNOTIFICATIONVIEW = 65;

  private static final int LAYOUT_FOOTERMARGINLAYOUT = 66;

  private static final int LAYOUT_FREESUBSCRIPTIONVEHICLEVIEW = 67;

  private static final int LAYOUT_FULLSCREENERROR = 68;

  private static final int LAYOUT_ITEMEVRECEIPT = 69;

  private static final int LAYOUT_ITEMHEADERS = 70;

  private static final int LAYOUT_ITEMLISTSTATION = 71;

  private static final int LAYOUT_ITEMMEADMINMYOK = 72;

  private static final int LAYOUT_ITEMMECARS = 73;

  private static final int LAYOUT_ITEMMECOOP = 74;

  private static final int LAYOUT_ITEMMECREATEAGREEMENTCARD = 75;

  private static final int LAYOUT_ITEMMECREATEGIFTCARD = 76;

  private static final int LAYOUT_ITEMMECREATEMOBILEPAY = 77;

  private static final int LAYOUT_ITEMMECREATEPAYMENT = 78;

  private static final int LAYOUT_ITEMMECREATEPAYMENTCARD = 79;

  private static final int LAYOUT_ITEMMEDIGITALCARD = 80;

  private static final int LAYOUT_ITEMMEFAVORITELOCATIONS = 81;

  private static final int LAYOUT_ITEMMEMYOK = 82;

  private static final int LAYOUT_ITEMMEPAYMENT = 83;

  private static final int LAYOUT_ITEMMERECEIPTS = 84;

  private static final int LAYOUT_ITEMMESPONSOR = 85;

  private static final int LAYOUT_ITEMMESSAGE = 86;

  private static final int LAYOUT_ITEMMULTIPLECHARGINGSTATION = 87;

  private static final int LAYOUT_ITEMMULTIPLESTATION = 88;

  private static final int LAYOUT_ITEMONBOARDINGMESSAGE = 89;

  private static final int LAYOUT_ITEMONBOARDINGTASK = 90;

  private static final int LAYOUT_ITEMONBOARDINGTASKADDCOOP = 91;

  private static final int LAYOUT_ITEMONBOARDINGTASKADDPAYMENTMETHOD = 92;

  private static final int LAYOUT_ITEMONBOARDINGTASKADDSPONSOR = 93;

  private static final int LAYOUT_ITEMONBOARDINGTASKADDVEHICLE = 94;

  private static final int LAYOUT_ITEMOTHERRECEIPT = 95;

  private static final int LAYOUT_ITEMPARKINGAREANOTSELECTEDITEM = 96;

  private static final int LAYOUT_ITEMPARKINGAREASELECTIONITEM = 97;

  private static final int LAYOUT_ITEMPARKINGSELECTIONSUGGESTIONENDTIMEITEM = 98;

  private static final int LAYOUT_ITEMPREFERREDCREATECARD = 99;

  /**
   * Last id of block 1, since (100 - 1) / 50 = 1, and therefore the final case of the inline case
   * 1 switch. The next id crosses into the helper methods.
   */
  private static final int LAYOUT_ITEMPREFERREDCREATEVEHICLE = 100;

  /**
   * First id resolved outside getDataBinder's own switches. (101 - 1) / 50 = 2 selects case 2,
   * which calls internalGetViewDataBinder2 with this local id unchanged, and that helper matches
   * it against this same constant.
   */
  private static final int LAYOUT_ITEMPREFERREDPAYMENT = 101;

  private static final int LAYOUT_ITEMPREFERREDVEHICLE = 102;

  private static final int LAYOUT_ITEMRECEIPT = 103;

  private static final int LAYOUT_ITEMRECEIPTHEADER = 104;

  private static final int LAYOUT_ITEMRECEIPTPARKING = 105;

  private static final int LAYOUT_ITEMRECEIPTSHAREEMAIL = 106;

  private static final int LAYOUT_ITEMRECEIPTWASH = 107;

  private static final int LAYOUT_ITEMRECOMMENDEDFREEWASH = 108;

  private static final int LAYOUT_ITEMRECOMMENDEDGIFTCARD = 109;

  private static final int LAYOUT_ITEMRECOMMENDEDPAYMENTHEADER = 110;

  private static final int LAYOUT_ITEMRECOMMENDEDWASHPAYMENTHEADER = 111;

  private static final int LAYOUT_ITEMSETTINGSCONTACT = 112;

  private static final int LAYOUT_ITEMSETTINGSDEMO = 113;

  private static final int LAYOUT_ITEMSETTINGSFAQ = 114;

  private static final int LAYOUT_ITEMSETTINGSMESSAGE = 115;

  private static final int LAYOUT_ITEMSETTINGSRATE = 116;

  private static final int LAYOUT_ITEMSETTINGSSHARE = 117;

  private static final int LAYOUT_ITEMSETTINGSTERMS = 118;

  private static final int LAYOUT_ITEMSHARESPONSOR = 119;

  private static final int LAYOUT_ITEMSHAREDVEHICLE = 120;

  private static final int LAYOUT_ITEMSHAREDVEHICLEHEADER = 121;

  private static final int LAYOUT_ITEMSPONSORCARDOTHER = 122;

  private static final int LAYOUT_ITEMSPONSORCARDPRIVATE = 123;

  private static final int LAYOUT_ITEMSTATION = 124;

  private static final int LAYOUT_ITEMSTATIONPREVIOUS = 125;

  private static final int LAYOUT_ITEMSUPPORTCLUB = 126;

  private static final int LAYOUT_ITEMWASHPRODUCT = 127;

  private static final int LAYOUT_ITEMWASHPRODUCTADDON = 128;

  private static final int LAYOUT_MAPPARKINGPIN = 129;

  private static final int LAYOUT_NEARBYSERVICESBUTTON = 130;

  private static final int LAYOUT_NEARBYSERVICESBUTTONFACILITY = 131;

  private static final int LAYOUT_NEWONBOARDINGGIFTCARDVIEW = 132;

  private static final int LAYOUT_NEWONBOARDINGNORMALFLOWPAGEVIEW = 133;

  private static final int LAYOUT_NEWONBOARDINGUSERLOGINPAGEVIEW = 134;

  private static final int LAYOUT_NEWONBOARDINGWELCOMEPAGEVIEW = 135;

  private static final int LAYOUT_ONBOARDINGGIFTCARDACTIVATIONVIEW = 136;

  private static final int LAYOUT_ONBOARDINGTASKSLIST = 137;

  private static final int LAYOUT_ONBOARDINGTASKSVIEW = 138;

  private static final int LAYOUT_PARKINGAREA = 139;

  private static final int LAYOUT_PARKINGPRODUCTSELECTIONENDTIMESUGGESTIONVIEW = 140;

  private static final int LAYOUT_PAYMENTVEHICLEVIEW = 141;

  private static final int LAYOUT_POINTOFINTERESTINFOCARD = 142;

  private static final int LAYOUT_POINTOFINTERESTINFOCARDFACILITY = 143;

  private static final int LAYOUT_RECEIPTSHAREVIEW = 144;

  private static final int LAYOUT_SHARESPONSORCLUBLIST = 145;

  private static final int LAYOUT_SMARTDIRECTIONSBUTTON = 146;

  private static final int LAYOUT_STATIONADRESSEVIEW = 147;

  private static final int LAYOUT_STATIONPRODUCTSSECTION = 148;

  private static final int LAYOUT_STATIONWASHHALLINFORMATIONVIEW = 149;

  /**
   * Upper edge of the range owned by internalGetViewDataBinder2. The constant right after it
   * belongs to internalGetViewDataBinder3.
   */
  private static final int LAYOUT_VIEWALTERNATIVLOGIN = 150;

  /**
   * Opens block 3: (151 - 1) / 50 = 3, so internalGetViewDataBinder3 resolves this id and the 49
   * ids after it.
   */
  private static final int LAYOUT_VIEWCOMPOSECOMPATIBILITY = 151;

  private static final int LAYOUT_VIEWDATETIMEPICKER = 152;

  private static final int LAYOUT_VIEWFACILITYWIDGET = 153;

  private static final int LAYOUT_VIEWFILTERWIDGET = 154;

  private static final int LAYOUT_VIEWHEADERLESSCOMPOSECOMPATIBILITY = 155;

  private static final int LAYOUT_VIEWLOGINCARD = 156;

  private static final int LAYOUT_VIEWLOGINCARDCOMPLETEPROFILECREATION = 157;

  private static final int LAYOUT_VIEWLOGINCARDCONSENT = 158;

  private static final int LAYOUT_VIEWLOGINCARDCREATEPASSWORD = 159;

  private static final int LAYOUT_VIEWLOGINCARDEMAILACTIVATION = 160;

  private static final int LAYOUT_VIEWLOGINCARDEXISTINGUSER = 161;

  private static final int LAYOUT_VIEWLOGINCARDLOGGEDIN = 162;

  private static final int LAYOUT_VIEWLOGINCARDUSERINFO = 163;

  private static final int LAYOUT_VIEWLOGINFIRST = 164;

  private static final int LAYOUT_VIEWLOGINMAPCARD = 165;

  private static final int LAYOUT_VIEWLOGINSUGGESTIONCARD = 166;

  private static final int LAYOUT_VIEWMESSAGE = 167;

  private static final int LAYOUT_VIEWMESSAGESTEP = 168;

  private static final int LAYOUT_VIEWONBOARDINGMESSAGE = 169;

  private static final int LAYOUT_VIEWPAGECARDMULTIPLECHARGINGSTATIONS = 170;

  private static final int LAYOUT_VIEWPAGECARDMULTIPLESTATIONS = 171;

  private static final int LAYOUT_VIEWPAGECARDSTATIONPAYMENT = 172;

  private static final int LAYOUT_VIEWPAGECARDSTATIONRECOMMENDEDPAYMENT = 173;

  private static final int LAYOUT_VIEWPAGECARDSTATIONWASHRECOMMENDEDPAYMENT = 174;

  private static final int LAYOUT_VIEWPAGECARDSTAYINCAR = 175;

  private static final int LAYOUT_VIEWPAGECARDVEHICLES = 176;

  private static final int LAYOUT_VIEWPAGEEVNFCSCANNING = 177;

  private static final int LAYOUT_VIEWPAGEEVPOPOVER = 178;

  private static final int LAYOUT_VIEWPAGEEVPOPOVERCONTENT = 179;

  private static final int LAYOUT_VIEWPAGEEVPROGRESS = 180;

  private static final int LAYOUT_VIEWPAGEEVQRCAMERA = 181;

  private static final int LAYOUT_VIEWPAGEEVQRMANUALINPUT = 182;

  private static final int LAYOUT_VIEWPAGEFIND = 183;

  private static final int LAYOUT_VIEWPAGEFINDMAP = 184;

  private static final int LAYOUT_VIEWPAGEFREEEVCHARGING = 185;

  private static final int LAYOUT_VIEWPAGEMAPONBOARDINGPROFILEDIALOG = 186;

  private static final int LAYOUT_VIEWPAGEME = 187;

  private static final int LAYOUT_VIEWPAGEMECOOPDETAILSMEMBERSHIP = 188;

  private static final int LAYOUT_VIEWPAGEMECOOPMEMBERSHIP = 189;

  private static final int LAYOUT_VIEWPAGEMECREATEOKCARD = 190;

  private static final int LAYOUT_VIEWPAGEMECREATEVEHICLE = 191;

  private static final int LAYOUT_VIEWPAGEMEDETAILSOKCARD = 192;

  private static final int LAYOUT_VIEWPAGEMEDITVEHICLE = 193;

  private static final int LAYOUT_VIEWPAGEMEPROFILE = 194;

  private static final int LAYOUT_VIEWPAGEMESSAGES = 195;

  private static final int LAYOUT_VIEWPAGENAVIGATIONSTEPFAQ = 196;

  private static final int LAYOUT_VIEWPAGENAVIGATIONSTEPFUELPROGRESS = 197;

  private static final int LAYOUT_VIEWPAGENAVIGATIONSTEPODOMETER = 198;

  private static final int LAYOUT_VIEWPAGENAVIGATIONSTEPPINCODE = 199;

  /**
   * Closes block 3: (200 - 1) / 50 = 3, which makes this the last case of
   * internalGetViewDataBinder3.
   */
  private static final int LAYOUT_VIEWPAGENAVIGATIONSTEPPRODUCTS = 200;

  private static final int LAYOUT_VIEWPAGENAVIGATIONSTEPRECEIPT = 201;

  private static final int LAYOUT_VIEWPAGENAVIGATIONSTEPSHAREDVEHICLE = 202;

  private static final int LAYOUT_VIEWPAGENAVIGATIONSTEPTAKTWASHPROGRESS = 203;

  private static final int LAYOUT_VIEWPAGENAVIGATIONSTEPWASHCONFIRMATION = 204;

  private static final int LAYOUT_VIEWPAGENAVIGATIONSTEPWASHPRODUCTS = 205;

  private static final int LAYOUT_VIEWPAGENAVIGATIONSTEPWASHPROGRESS = 206;

  private static final int LAYOUT_VIEWPAGEPARKINGPROGRESSSTEP = 207;

  private static final int LAYOUT_VIEWPAGEPARKINGSEARCHAREACODE = 208;

  private static final int LAYOUT_VIEWPAGEPARKINGSTEPPRODUCTSELECTION = 209;

  private static final int LAYOUT_VIEWPAGEPARKINGTRANSACTIONSTEP = 210;

  private static final int LAYOUT_VIEWPAGEPAYMENTPINSTEP = 211;

  private static final int LAYOUT_VIEWPAGEPAYMENTWEBSTEP = 212;

  private static final int LAYOUT_VIEWPAGESETTINGS = 213;

  private static final int LAYOUT_VIEWPAGEVIDEO = 214;

  private static final int LAYOUT_VIEWPARKINGAREADISTANCEVERIFICATION = 215;

  private static final int LAYOUT_VIEWPARKINGAREASELECTOR = 216;

  private static final int LAYOUT_VIEWPARKINGINITIALPRODUCTSTEP = 217;

  private static final int LAYOUT_VIEWPARKINGPROCESSINDICATOR = 218;

  private static final int LAYOUT_VIEWPARKINGRECEIPTNOTE = 219;

  private static final int LAYOUT_VIEWPARKINGSERVICEAREAMESSAGE = 220;

  private static final int LAYOUT_VIEWPAYMENTMETHODMESSAGE = 221;

  private static final int LAYOUT_VIEWPERMISSIONREQUESTWITHACTIONS = 222;

  private static final int LAYOUT_VIEWPROCESSCONTAINER = 223;

  private static final int LAYOUT_VIEWPROCESSINDICATOR = 224;

  private static final int LAYOUT_VIEWPRODUCTEVITEM = 225;

  private static final int LAYOUT_VIEWPRODUCTITEM = 226;

  private static final int LAYOUT_VIEWRESTARTPARKING = 227;

  private static final int LAYOUT_VIEWSEARCHFIELD = 228;

  private static final int LAYOUT_VIEWSHARERECEIPT = 229;

  private static final int LAYOUT_VIEWSTATIONINFORMATIONFILTERWIDGET = 230;

  private static final int LAYOUT_VIEWSUGGESTIONVALIDATION = 231;

  private static final int LAYOUT_VIEWTIMEPICKER = 232;

  private static final int LAYOUT_VIEWVALIDATION = 233;

  private static final int LAYOUT_VIEWVALUEPICKER = 234;

  private static final int LAYOUT_VIEWMODELITEMAGREEMENTCARDS = 235;

  private static final int LAYOUT_VIEWMODELITEMAGREEMENTCARDSHEADER = 236;

  private static final int LAYOUT_VIEWMODELITEMCARDS = 237;

  private static final int LAYOUT_VIEWMODELITEMCARDSGIFT = 238;

  private static final int LAYOUT_VIEWMODELITEMFAQ = 239;

  private static final int LAYOUT_VIEWMODELITEMFAVORITELOCATION = 240;

  private static final int LAYOUT_VIEWMODELITEMFREESUBSCRIPTION = 241;

  private static final int LAYOUT_VIEWMODELITEMFREEWASHDETAILS = 242;

  private static final int LAYOUT_VIEWMODELITEMPAYMENTCARD = 243;

  /**
   * Last of the contiguous view-model item ids. The six address search ids after it still land in
   * block 4, since (245 - 1) / 50 = 4 and (250 - 1) / 50 = 4. They therefore share
   * internalGetViewDataBinder4 with the ids from 201 up.
   */
  private static final int LAYOUT_VIEWMODELITEMVEHICLE = 244;

  // The app.findaddress layouts that address_search_card, activity_parking_search and
  // activity_station_search include.
  private static final int LAYOUT_ADDRESSSEARCHCONTENT = 245;

  private static final int LAYOUT_ADDRESSSEARCHHEADER = 246;

  private static final int LAYOUT_FILTEREDADDRESSSEARCH = 247;

  // The rows of those lists (app.search.FindAddressComponent's item bindings).
  private static final int LAYOUT_ADDRESSSEARCHCONTENTITEM = 248;

  private static final int LAYOUT_ADDRESSSEARCHCONTENTITEMFAVORITE = 249;

  /**
   * Highest local id. INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.sKeys are both created
   * with capacity 250, matching this value. That value equals the number of LAYOUT_ constants only
   * while the ids remain dense from 1.
   */
  private static final int LAYOUT_ADDRESSSEARCHCONTENTITEMPREVIOUS = 250;

  /**
   * Maps R.layout ids to the local ids above. The capacity of 250 equals the number of entries, so
   * filling the table does not grow it. Any resource id not put here reads back as 0 and is
   * rejected by the "> 0" test in getDataBinder.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(250);

  static {
    // Each put maps one R.layout id to its local constant. SparseIntArray keeps its keys sorted
    // and finds them by binary search, so the order of these puts does not affect lookups. A put
    // on a key already present replaces the old value, so a duplicate resource id would keep only
    // the later mapping.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cars, LAYOUT_ACTIVITYCARS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_credit_agreement_list, LAYOUT_ACTIVITYCREDITAGREEMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_demo, LAYOUT_ACTIVITYDEMO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_faq, LAYOUT_ACTIVITYFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_favorite_locations, LAYOUT_ACTIVITYFAVORITELOCATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_messages_settings, LAYOUT_ACTIVITYMESSAGESSETTINGS);
    // Worked lookup: activity_parking_search reads back as 8, and (8 - 1) / 50 = 0. Block 0 of
    // getDataBinder therefore builds FilteredAddressSearchBindingImpl for a root tagged
    // "layout/activity_parking_search_0".
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_parking_search, LAYOUT_ACTIVITYPARKINGSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_payment, LAYOUT_ACTIVITYPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_receipts, LAYOUT_ACTIVITYRECEIPTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_receipts_details, LAYOUT_ACTIVITYRECEIPTSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_receipts_details_content, LAYOUT_ACTIVITYRECEIPTSDETAILSCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_receipts_details_coopcard, LAYOUT_ACTIVITYRECEIPTSDETAILSCOOPCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_receipts_details_note, LAYOUT_ACTIVITYRECEIPTSDETAILSNOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_receipts_details_payment, LAYOUT_ACTIVITYRECEIPTSDETAILSPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_receipts_details_sponsor_club, LAYOUT_ACTIVITYRECEIPTSDETAILSSPONSORCLUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_receipts_details_station_info, LAYOUT_ACTIVITYRECEIPTSDETAILSSTATIONINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_receipts_details_transaction, LAYOUT_ACTIVITYRECEIPTSDETAILSTRANSACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_receipts_details_transaction_timedetails, LAYOUT_ACTIVITYRECEIPTSDETAILSTRANSACTIONTIMEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sponsor, LAYOUT_ACTIVITYSPONSOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sponsor_clubs, LAYOUT_ACTIVITYSPONSORCLUBS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_station_search, LAYOUT_ACTIVITYSTATIONSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_terms, LAYOUT_ACTIVITYTERMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.address_search_card, LAYOUT_ADDRESSSEARCHCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_parking, LAYOUT_CARDPARKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_parking_areacode, LAYOUT_CARDPARKINGAREACODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_parking_item, LAYOUT_CARDPARKINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_popover_view_parking, LAYOUT_CARDPOPOVERVIEWPARKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_popover_view_parking_header, LAYOUT_CARDPOPOVERVIEWPARKINGHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact, LAYOUT_CONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_tab_dot, LAYOUT_CUSTOMTABDOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_tab_finished_view, LAYOUT_CUSTOMTABFINISHEDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_tab_view, LAYOUT_CUSTOMTABVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_giftcard_campaign, LAYOUT_DIALOGGIFTCARDCAMPAIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.divider, LAYOUT_DIVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.divider_settings, LAYOUT_DIVIDERSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_arrival2x_item_medium, LAYOUT_EVARRIVAL2XITEMMEDIUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_charging_location_list_item, LAYOUT_EVCHARGINGLOCATIONLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_charging_onboarding, LAYOUT_EVCHARGINGONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_cluster_item_default, LAYOUT_EVCLUSTERITEMDEFAULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_cluster_item_large, LAYOUT_EVCLUSTERITEMLARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_cluster_item_medium, LAYOUT_EVCLUSTERITEMMEDIUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_cluster_item_outoforder, LAYOUT_EVCLUSTERITEMOUTOFORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_cluster_item_small, LAYOUT_EVCLUSTERITEMSMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_debug, LAYOUT_EVDEBUG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_debug_connector_status, LAYOUT_EVDEBUGCONNECTORSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_debug_connector_status_item_view, LAYOUT_EVDEBUGCONNECTORSTATUSITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_debug_flow, LAYOUT_EVDEBUGFLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_debug_locations, LAYOUT_EVDEBUGLOCATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_debug_locations_item_view, LAYOUT_EVDEBUGLOCATIONSITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_debug_session_status, LAYOUT_EVDEBUGSESSIONSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_debug_session_status_item_view, LAYOUT_EVDEBUGSESSIONSTATUSITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_debug_sessions, LAYOUT_EVDEBUGSESSIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_debug_sessions_item_view, LAYOUT_EVDEBUGSESSIONSITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_debug_stations, LAYOUT_EVDEBUGSTATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_debug_stations_item_view, LAYOUT_EVDEBUGSTATIONSITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ev_onboarding_speed, LAYOUT_EVONBOARDINGSPEED);
    // Worked lookup: facility reads back as 58, and (58 - 1) / 50 = 1. The inline block 1 switch
    // handles it and builds ProductsNavigationStepBinding5.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.facility, LAYOUT_FACILITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fav_location_map_list_item, LAYOUT_FAVLOCATIONMAPLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fav_locations_map_list_item_add, LAYOUT_FAVLOCATIONSMAPLISTITEMADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fav_locations_map_view, LAYOUT_FAVLOCATIONSMAPVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.favorite_locations_add_view, LAYOUT_FAVORITELOCATIONSADDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.favorite_locations_edit_view, LAYOUT_FAVORITELOCATIONSEDITVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.favorite_locations_icons_view, LAYOUT_FAVORITELOCATIONSICONSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.favorite_locations_notification_view, LAYOUT_FAVORITELOCATIONSNOTIFICATIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.footer_margin_layout, LAYOUT_FOOTERMARGINLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.free_subscription_vehicle_view, LAYOUT_FREESUBSCRIPTIONVEHICLEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.full_screen_error, LAYOUT_FULLSCREENERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ev_receipt, LAYOUT_ITEMEVRECEIPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_headers, LAYOUT_ITEMHEADERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_station, LAYOUT_ITEMLISTSTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_me_admin_my_ok, LAYOUT_ITEMMEADMINMYOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_me_cars, LAYOUT_ITEMMECARS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_me_coop, LAYOUT_ITEMMECOOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_me_create_agreement_card, LAYOUT_ITEMMECREATEAGREEMENTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_me_create_giftcard, LAYOUT_ITEMMECREATEGIFTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_me_create_mobilepay, LAYOUT_ITEMMECREATEMOBILEPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_me_create_payment, LAYOUT_ITEMMECREATEPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_me_create_payment_card, LAYOUT_ITEMMECREATEPAYMENTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_me_digital_card, LAYOUT_ITEMMEDIGITALCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_me_favorite_locations, LAYOUT_ITEMMEFAVORITELOCATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_me_my_ok, LAYOUT_ITEMMEMYOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_me_payment, LAYOUT_ITEMMEPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_me_receipts, LAYOUT_ITEMMERECEIPTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_me_sponsor, LAYOUT_ITEMMESPONSOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message, LAYOUT_ITEMMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_multiple_charging_station, LAYOUT_ITEMMULTIPLECHARGINGSTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_multiple_station, LAYOUT_ITEMMULTIPLESTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_onboarding_message, LAYOUT_ITEMONBOARDINGMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_onboarding_task, LAYOUT_ITEMONBOARDINGTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_onboarding_task_addcoop, LAYOUT_ITEMONBOARDINGTASKADDCOOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_onboarding_task_addpaymentmethod, LAYOUT_ITEMONBOARDINGTASKADDPAYMENTMETHOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_onboarding_task_addsponsor, LAYOUT_ITEMONBOARDINGTASKADDSPONSOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_onboarding_task_addvehicle, LAYOUT_ITEMONBOARDINGTASKADDVEHICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_other_receipt, LAYOUT_ITEMOTHERRECEIPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_parking_area_not_selected_item, LAYOUT_ITEMPARKINGAREANOTSELECTEDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_parking_area_selection_item, LAYOUT_ITEMPARKINGAREASELECTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_parking_selection_suggestion_endtime_item, LAYOUT_ITEMPARKINGSELECTIONSUGGESTIONENDTIMEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_preferred_create_card, LAYOUT_ITEMPREFERREDCREATECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_preferred_create_vehicle, LAYOUT_ITEMPREFERREDCREATEVEHICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_preferred_payment, LAYOUT_ITEMPREFERREDPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_preferred_vehicle, LAYOUT_ITEMPREFERREDVEHICLE);
    // Worked lookup: item_receipt reads back as 103, and (103 - 1) / 50 = 2. getDataBinder
    // delegates to internalGetViewDataBinder2, whose LAYOUT_ITEMRECEIPT case builds
    // PumpReceiptItemBinding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_receipt, LAYOUT_ITEMRECEIPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_receipt_header, LAYOUT_ITEMRECEIPTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_receipt_parking, LAYOUT_ITEMRECEIPTPARKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_receipt_share_email, LAYOUT_ITEMRECEIPTSHAREEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_receipt_wash, LAYOUT_ITEMRECEIPTWASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recommended_free_wash, LAYOUT_ITEMRECOMMENDEDFREEWASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recommended_giftcard, LAYOUT_ITEMRECOMMENDEDGIFTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recommended_payment_header, LAYOUT_ITEMRECOMMENDEDPAYMENTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recommended_wash_payment_header, LAYOUT_ITEMRECOMMENDEDWASHPAYMENTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_settings_contact, LAYOUT_ITEMSETTINGSCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_settings_demo, LAYOUT_ITEMSETTINGSDEMO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_settings_faq, LAYOUT_ITEMSETTINGSFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_settings_message, LAYOUT_ITEMSETTINGSMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_settings_rate, LAYOUT_ITEMSETTINGSRATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_settings_share, LAYOUT_ITEMSETTINGSSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_settings_terms, LAYOUT_ITEMSETTINGSTERMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_share_sponsor, LAYOUT_ITEMSHARESPONSOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_shared_vehicle, LAYOUT_ITEMSHAREDVEHICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_shared_vehicle_header, LAYOUT_ITEMSHAREDVEHICLEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sponsor_card_other, LAYOUT_ITEMSPONSORCARDOTHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sponsor_card_private, LAYOUT_ITEMSPONSORCARDPRIVATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_station, LAYOUT_ITEMSTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_station_previous, LAYOUT_ITEMSTATIONPREVIOUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_support_club, LAYOUT_ITEMSUPPORTCLUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_wash_product, LAYOUT_ITEMWASHPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_wash_product_addon, LAYOUT_ITEMWASHPRODUCTADDON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_parking_pin, LAYOUT_MAPPARKINGPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nearby_services_button, LAYOUT_NEARBYSERVICESBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nearby_services_button_facility, LAYOUT_NEARBYSERVICESBUTTONFACILITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_onboarding_giftcard_view, LAYOUT_NEWONBOARDINGGIFTCARDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_onboarding_normal_flow_page_view, LAYOUT_NEWONBOARDINGNORMALFLOWPAGEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_onboarding_user_login_page_view, LAYOUT_NEWONBOARDINGUSERLOGINPAGEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_onboarding_welcome_page_view, LAYOUT_NEWONBOARDINGWELCOMEPAGEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onboarding_giftcard_activation_view, LAYOUT_ONBOARDINGGIFTCARDACTIVATIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onboarding_tasks_list, LAYOUT_ONBOARDINGTASKSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onboarding_tasks_view, LAYOUT_ONBOARDINGTASKSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.parking_area, LAYOUT_PARKINGAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.parking_product_selection_endtime_suggestion_view, LAYOUT_PARKINGPRODUCTSELECTIONENDTIMESUGGESTIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payment_vehicle_view, LAYOUT_PAYMENTVEHICLEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.point_of_interest_info_card, LAYOUT_POINTOFINTERESTINFOCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.point_of_interest_info_card_facility, LAYOUT_POINTOFINTERESTINFOCARDFACILITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.receipt_share_view, LAYOUT_RECEIPTSHAREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.share_sponsor_club_list, LAYOUT_SHARESPONSORCLUBLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.smart_directions_button, LAYOUT_SMARTDIRECTIONSBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.station_adresse_view, LAYOUT_STATIONADRESSEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.station_products_section, LAYOUT_STATIONPRODUCTSSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.station_wash_hall_information_view, LAYOUT_STATIONWASHHALLINFORMATIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_alternativ_login, LAYOUT_VIEWALTERNATIVLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_compose_compatibility, LAYOUT_VIEWCOMPOSECOMPATIBILITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_date_time_picker, LAYOUT_VIEWDATETIMEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_facility_widget, LAYOUT_VIEWFACILITYWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_filter_widget, LAYOUT_VIEWFILTERWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_headerless_compose_compatibility, LAYOUT_VIEWHEADERLESSCOMPOSECOMPATIBILITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_login_card, LAYOUT_VIEWLOGINCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_login_card_complete_profile_creation, LAYOUT_VIEWLOGINCARDCOMPLETEPROFILECREATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_login_card_consent, LAYOUT_VIEWLOGINCARDCONSENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_login_card_create_password, LAYOUT_VIEWLOGINCARDCREATEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_login_card_email_activation, LAYOUT_VIEWLOGINCARDEMAILACTIVATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_login_card_existing_user, LAYOUT_VIEWLOGINCARDEXISTINGUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_login_card_logged_in, LAYOUT_VIEWLOGINCARDLOGGEDIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_login_card_user_info, LAYOUT_VIEWLOGINCARDUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_login_first, LAYOUT_VIEWLOGINFIRST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_login_map_card, LAYOUT_VIEWLOGINMAPCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_login_suggestion_card, LAYOUT_VIEWLOGINSUGGESTIONCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_message, LAYOUT_VIEWMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_message_step, LAYOUT_VIEWMESSAGESTEP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_onboarding_message, LAYOUT_VIEWONBOARDINGMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_card_multiple_charging_stations, LAYOUT_VIEWPAGECARDMULTIPLECHARGINGSTATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_card_multiple_stations, LAYOUT_VIEWPAGECARDMULTIPLESTATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_card_station_payment, LAYOUT_VIEWPAGECARDSTATIONPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_card_station_recommended_payment, LAYOUT_VIEWPAGECARDSTATIONRECOMMENDEDPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_card_station_wash_recommended_payment, LAYOUT_VIEWPAGECARDSTATIONWASHRECOMMENDEDPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_card_stay_in_car, LAYOUT_VIEWPAGECARDSTAYINCAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_card_vehicles, LAYOUT_VIEWPAGECARDVEHICLES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_ev_nfc_scanning, LAYOUT_VIEWPAGEEVNFCSCANNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_ev_popover, LAYOUT_VIEWPAGEEVPOPOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_ev_popover_content, LAYOUT_VIEWPAGEEVPOPOVERCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_ev_progress, LAYOUT_VIEWPAGEEVPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_ev_qr_camera, LAYOUT_VIEWPAGEEVQRCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_ev_qr_manual_input, LAYOUT_VIEWPAGEEVQRMANUALINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_find, LAYOUT_VIEWPAGEFIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_find_map, LAYOUT_VIEWPAGEFINDMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_free_ev_charging, LAYOUT_VIEWPAGEFREEEVCHARGING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_map_onboarding_profile_dialog, LAYOUT_VIEWPAGEMAPONBOARDINGPROFILEDIALOG);
    // Worked lookup: view_page_me reads back as 187, and (187 - 1) / 50 = 3.
    // internalGetViewDataBinder3 builds MePageBinding for a root tagged "layout/view_page_me_0".
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_me, LAYOUT_VIEWPAGEME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_me_coop_details_membership, LAYOUT_VIEWPAGEMECOOPDETAILSMEMBERSHIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_me_coop_membership, LAYOUT_VIEWPAGEMECOOPMEMBERSHIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_me_create_ok_card, LAYOUT_VIEWPAGEMECREATEOKCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_me_create_vehicle, LAYOUT_VIEWPAGEMECREATEVEHICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_me_details_ok_card, LAYOUT_VIEWPAGEMEDETAILSOKCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_me_edit_vehicle, LAYOUT_VIEWPAGEMEDITVEHICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_me_profile, LAYOUT_VIEWPAGEMEPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_messages, LAYOUT_VIEWPAGEMESSAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_navigation_step_faq, LAYOUT_VIEWPAGENAVIGATIONSTEPFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_navigation_step_fuel_progress, LAYOUT_VIEWPAGENAVIGATIONSTEPFUELPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_navigation_step_odometer, LAYOUT_VIEWPAGENAVIGATIONSTEPODOMETER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_navigation_step_pin_code, LAYOUT_VIEWPAGENAVIGATIONSTEPPINCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_navigation_step_products, LAYOUT_VIEWPAGENAVIGATIONSTEPPRODUCTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_navigation_step_receipt, LAYOUT_VIEWPAGENAVIGATIONSTEPRECEIPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_navigation_step_shared_vehicle, LAYOUT_VIEWPAGENAVIGATIONSTEPSHAREDVEHICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_navigation_step_taktwash_progress, LAYOUT_VIEWPAGENAVIGATIONSTEPTAKTWASHPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_navigation_step_wash_confirmation, LAYOUT_VIEWPAGENAVIGATIONSTEPWASHCONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_navigation_step_wash_products, LAYOUT_VIEWPAGENAVIGATIONSTEPWASHPRODUCTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_navigation_step_wash_progress, LAYOUT_VIEWPAGENAVIGATIONSTEPWASHPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_parking_progress_step, LAYOUT_VIEWPAGEPARKINGPROGRESSSTEP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_parking_search_area_code, LAYOUT_VIEWPAGEPARKINGSEARCHAREACODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_parking_step_product_selection, LAYOUT_VIEWPAGEPARKINGSTEPPRODUCTSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_parking_transaction_step, LAYOUT_VIEWPAGEPARKINGTRANSACTIONSTEP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_payment_pin_step, LAYOUT_VIEWPAGEPAYMENTPINSTEP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_payment_web_step, LAYOUT_VIEWPAGEPAYMENTWEBSTEP);
    // Worked lookup: view_page_settings reads back as 213, and (213 - 1) / 50 = 4.
    // internalGetViewDataBinder4 builds SettingsBinding2, which is a different class from the
    // SettingsBindingImpl that item_settings_demo gets.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_settings, LAYOUT_VIEWPAGESETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_video, LAYOUT_VIEWPAGEVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_parking_area_distance_verification, LAYOUT_VIEWPARKINGAREADISTANCEVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_parking_area_selector, LAYOUT_VIEWPARKINGAREASELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_parking_initial_product_step, LAYOUT_VIEWPARKINGINITIALPRODUCTSTEP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_parking_process_indicator, LAYOUT_VIEWPARKINGPROCESSINDICATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_parking_receipt_note, LAYOUT_VIEWPARKINGRECEIPTNOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_parking_service_area_message, LAYOUT_VIEWPARKINGSERVICEAREAMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_paymentmethod_message, LAYOUT_VIEWPAYMENTMETHODMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_permission_request_with_actions, LAYOUT_VIEWPERMISSIONREQUESTWITHACTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_process_container, LAYOUT_VIEWPROCESSCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_process_indicator, LAYOUT_VIEWPROCESSINDICATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_product_ev_item, LAYOUT_VIEWPRODUCTEVITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_product_item, LAYOUT_VIEWPRODUCTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_restart_parking, LAYOUT_VIEWRESTARTPARKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_search_field, LAYOUT_VIEWSEARCHFIELD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_share_receipt, LAYOUT_VIEWSHARERECEIPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_station_information_filter_widget, LAYOUT_VIEWSTATIONINFORMATIONFILTERWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_suggestion_validation, LAYOUT_VIEWSUGGESTIONVALIDATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_time_picker, LAYOUT_VIEWTIMEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_validation, LAYOUT_VIEWVALIDATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_value_picker, LAYOUT_VIEWVALUEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewmodel_item_agreement_cards, LAYOUT_VIEWMODELITEMAGREEMENTCARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewmodel_item_agreement_cards_header, LAYOUT_VIEWMODELITEMAGREEMENTCARDSHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewmodel_item_cards, LAYOUT_VIEWMODELITEMCARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewmodel_item_cards_gift, LAYOUT_VIEWMODELITEMCARDSGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewmodel_item_faq, LAYOUT_VIEWMODELITEMFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewmodel_item_favorite_location, LAYOUT_VIEWMODELITEMFAVORITELOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewmodel_item_free_subscription, LAYOUT_VIEWMODELITEMFREESUBSCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewmodel_item_free_wash_details, LAYOUT_VIEWMODELITEMFREEWASHDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewmodel_item_payment_card, LAYOUT_VIEWMODELITEMPAYMENTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewmodel_item_vehicle, LAYOUT_VIEWMODELITEMVEHICLE);
    // The address search entries come last in this block although their layout names sort before
    // most others. The table orders itself by key, so their position here does not matter; only
    // the local values they map to, 245 to 250, do.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.address_search_content, LAYOUT_ADDRESSSEARCHCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.address_search_header, LAYOUT_ADDRESSSEARCHHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.filtered_address_search, LAYOUT_FILTEREDADDRESSSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.address_search_content_item, LAYOUT_ADDRESSSEARCHCONTENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.address_search_content_item_favorite, LAYOUT_ADDRESSSEARCHCONTENTITEMFAVORITE);
    // After this last put the table holds one key per constant. If two puts had shared a resource
    // id, the size would fall below 250 and that id would resolve to whichever local id was put
    // later.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.address_search_content_item_previous, LAYOUT_ADDRESSSEARCHCONTENTITEMPREVIOUS);
  }

  /**
   * Resolves local ids 101 to 150, the ids for which getDataBinder computes block 2. It switches
   * on the local id, not the resource id, so callers must pass the value read from
   * INTERNAL_LAYOUT_ID_LOOKUP. When a case matches, it constructs a new binding from component and
   * view only if tag equals that layout's expected string; otherwise it throws
   * IllegalArgumentException. An id outside the range has no case and yields null.
   */
  public final ViewDataBinding internalGetViewDataBinder2(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Every case body ends in either return or throw, so no case can fall through into the next
    // and no break statements are needed. The braces around each body only scope it.
    switch(internalId) {
      // Worked dispatch: item_preferred_payment maps to 101, and getDataBinder computes (101 - 1)
      // / 50 = 2 and calls this method. The tag "layout/item_preferred_payment_0" then produces a
      // new PaymentMethodItemBinding2.
      case  LAYOUT_ITEMPREFERREDPAYMENT: {
        // The literal is the receiver of equals, so a null tag, or a tag of any type other than
        // String, compares false instead of throwing NullPointerException. getDataBinder already
        // rejects a null tag, but this public method can also be called directly, and then a null
        // tag reaches the throw below.
        if ("layout/item_preferred_payment_0".equals(tag)) {
          return new PaymentMethodItemBinding2(component, view);
        }
        // String concatenation renders the received tag through String.valueOf, so a null tag
        // prints as "null" and any other object prints through its toString. The exception is
        // unchecked and propagates straight out of getDataBinder to whoever asked for the binding.
        throw new IllegalArgumentException("The tag for item_preferred_payment is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPREFERREDVEHICLE: {
        if ("layout/item_preferred_vehicle_0".equals(tag)) {
          return new StationPopoverVehicleItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_preferred_vehicle is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECEIPT: {
        if ("layout/item_receipt_0".equals(tag)) {
          return new PumpReceiptItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_receipt is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECEIPTHEADER: {
        if ("layout/item_receipt_header_0".equals(tag)) {
          return new ItemReceiptHeaderBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_receipt_header is invalid. Received: " + tag);
      }
      // item_receipt_parking maps to 105, since (105 - 1) / 50 = 2, and builds
      // ParkingReceiptBinding. view_page_parking_transaction_step builds ParkingReceiptBindingImpl
      // and view_restart_parking builds ParkingReceiptBinding3, so these are three distinct
      // classes. Every binding here is constructed with the same two arguments, so swapping one of
      // these names for another would still compile while building the wrong binding.
      case  LAYOUT_ITEMRECEIPTPARKING: {
        if ("layout/item_receipt_parking_0".equals(tag)) {
          return new ParkingReceiptBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_receipt_parking is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECEIPTSHAREEMAIL: {
        if ("layout/item_receipt_share_email_0".equals(tag)) {
          return new ItemReceiptShareEmailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_receipt_share_email is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECEIPTWASH: {
        if ("layout/item_receipt_wash_0".equals(tag)) {
          return new ItemWashReceiptBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_receipt_wash is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECOMMENDEDFREEWASH: {
        if ("layout/item_recommended_free_wash_0".equals(tag)) {
          return new VelteTecPaymentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recommended_free_wash is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECOMMENDEDGIFTCARD: {
        if ("layout/item_recommended_giftcard_0".equals(tag)) {
          return new StationPopoverGiftcardItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recommended_giftcard is invalid. Received: " + tag);
      }
      // item_recommended_payment_header maps to 110 and the wash variant in the next case maps to
      // 111. Their tags differ only by the "_wash" segment, and equals compares the whole string,
      // so a wash header root never builds PaymentMethodHeaderBinding2.
      case  LAYOUT_ITEMRECOMMENDEDPAYMENTHEADER: {
        if ("layout/item_recommended_payment_header_0".equals(tag)) {
          return new PaymentMethodHeaderBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recommended_payment_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECOMMENDEDWASHPAYMENTHEADER: {
        if ("layout/item_recommended_wash_payment_header_0".equals(tag)) {
          return new RecommendedWashPaymentHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recommended_wash_payment_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSETTINGSCONTACT: {
        if ("layout/item_settings_contact_0".equals(tag)) {
          return new SettingsCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_settings_contact is invalid. Received: " + tag);
      }
      // item_settings_demo maps to 113 and builds SettingsBindingImpl. The case is picked by the
      // resource id the caller passed, not by the tag. A root tagged for item_settings_faq, the
      // next case, would therefore throw here when requested as item_settings_demo rather than
      // build SettingsFaqBinding.
      case  LAYOUT_ITEMSETTINGSDEMO: {
        if ("layout/item_settings_demo_0".equals(tag)) {
          return new SettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_settings_demo is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSETTINGSFAQ: {
        if ("layout/item_settings_faq_0".equals(tag)) {
          return new SettingsFaqBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_settings_faq is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSETTINGSMESSAGE: {
        if ("layout/item_settings_message_0".equals(tag)) {
          return new SettingsMessageConsentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_settings_message is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSETTINGSRATE: {
        if ("layout/item_settings_rate_0".equals(tag)) {
          return new SettingsRateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_settings_rate is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSETTINGSSHARE: {
        if ("layout/item_settings_share_0".equals(tag)) {
          return new SettingsShareBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_settings_share is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSETTINGSTERMS: {
        if ("layout/item_settings_terms_0".equals(tag)) {
          return new TermsCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_settings_terms is invalid. Received: " + tag);
      }
      // item_share_sponsor maps to 119 and builds ShareSponsorItemBinding2.
      // share_sponsor_club_list at 145, later in this same method, has a tag that shares the
      // "share_sponsor" words but not the exact string, so neither root can pass the other's
      // check.
      case  LAYOUT_ITEMSHARESPONSOR: {
        if ("layout/item_share_sponsor_0".equals(tag)) {
          return new ShareSponsorItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_share_sponsor is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSHAREDVEHICLE: {
        if ("layout/item_shared_vehicle_0".equals(tag)) {
          return new SharedVehicleListItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_shared_vehicle is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSHAREDVEHICLEHEADER: {
        if ("layout/item_shared_vehicle_header_0".equals(tag)) {
          return new VehicleListHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_shared_vehicle_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSPONSORCARDOTHER: {
        if ("layout/item_sponsor_card_other_0".equals(tag)) {
          return new SponsorCardOtherItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sponsor_card_other is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSPONSORCARDPRIVATE: {
        if ("layout/item_sponsor_card_private_0".equals(tag)) {
          return new SponsorCardPrivateItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sponsor_card_private is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSTATION: {
        if ("layout/item_station_0".equals(tag)) {
          return new ItemStationBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_station is invalid. Received: " + tag);
      }
      // item_station_previous maps to 125 and builds StationItemBinding, while
      // item_multiple_station in block 1 builds StationItemBinding2. Only the numeric suffix
      // separates the two classes.
      case  LAYOUT_ITEMSTATIONPREVIOUS: {
        if ("layout/item_station_previous_0".equals(tag)) {
          return new StationItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_station_previous is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSUPPORTCLUB: {
        if ("layout/item_support_club_0".equals(tag)) {
          return new SupportClubBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_support_club is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWASHPRODUCT: {
        if ("layout/item_wash_product_0".equals(tag)) {
          return new WashProductItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_wash_product is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWASHPRODUCTADDON: {
        if ("layout/item_wash_product_addon_0".equals(tag)) {
          return new WashProductAddOnBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_wash_product_addon is invalid. Received: " + tag);
      }
      case  LAYOUT_MAPPARKINGPIN: {
        if ("layout/map_parking_pin_0".equals(tag)) {
          return new MapParkingBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for map_parking_pin is invalid. Received: " + tag);
      }
      case  LAYOUT_NEARBYSERVICESBUTTON: {
        if ("layout/nearby_services_button_0".equals(tag)) {
          return new NearbyServicesButtonBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for nearby_services_button is invalid. Received: " + tag);
      }
      // nearby_services_button_facility maps to 131, since (131 - 1) / 50 = 2, and builds
      // FacilityIconBinding. view_facility_widget, handled by internalGetViewDataBinder3, builds
      // FacilityIconBinding2.
      case  LAYOUT_NEARBYSERVICESBUTTONFACILITY: {
        if ("layout/nearby_services_button_facility_0".equals(tag)) {
          return new FacilityIconBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for nearby_services_button_facility is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWONBOARDINGGIFTCARDVIEW: {
        if ("layout/new_onboarding_giftcard_view_0".equals(tag)) {
          return new OnboardingGiftcardProviderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for new_onboarding_giftcard_view is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWONBOARDINGNORMALFLOWPAGEVIEW: {
        if ("layout/new_onboarding_normal_flow_page_view_0".equals(tag)) {
          return new OnboardingFlowPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_onboarding_normal_flow_page_view is invalid. Received: " + tag);
      }
      // new_onboarding_user_login_page_view maps to 134 and builds OnboardingLoginBinding.
      // view_login_map_card at 165 builds OnboardingLoginBinding3 in the next helper.
      case  LAYOUT_NEWONBOARDINGUSERLOGINPAGEVIEW: {
        if ("layout/new_onboarding_user_login_page_view_0".equals(tag)) {
          return new OnboardingLoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for new_onboarding_user_login_page_view is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWONBOARDINGWELCOMEPAGEVIEW: {
        if ("layout/new_onboarding_welcome_page_view_0".equals(tag)) {
          return new OnboardingFlowWelcomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for new_onboarding_welcome_page_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ONBOARDINGGIFTCARDACTIVATIONVIEW: {
        if ("layout/onboarding_giftcard_activation_view_0".equals(tag)) {
          return new GiftcardActivationBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for onboarding_giftcard_activation_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ONBOARDINGTASKSLIST: {
        if ("layout/onboarding_tasks_list_0".equals(tag)) {
          return new OnboardingTaskContainerBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for onboarding_tasks_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ONBOARDINGTASKSVIEW: {
        if ("layout/onboarding_tasks_view_0".equals(tag)) {
          return new OnboardingTasksBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for onboarding_tasks_view is invalid. Received: " + tag);
      }
      // Worked dispatch: parking_area maps to 139, and (139 - 1) / 50 = 2. This helper, not
      // getDataBinder's inline switches, therefore constructs ParkingAreaBindingImpl for it.
      case  LAYOUT_PARKINGAREA: {
        if ("layout/parking_area_0".equals(tag)) {
          return new ParkingAreaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for parking_area is invalid. Received: " + tag);
      }
      case  LAYOUT_PARKINGPRODUCTSELECTIONENDTIMESUGGESTIONVIEW: {
        if ("layout/parking_product_selection_endtime_suggestion_view_0".equals(tag)) {
          return new ParkingEndTimeSuggestionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for parking_product_selection_endtime_suggestion_view is invalid. Received: " + tag);
      }
      case  LAYOUT_PAYMENTVEHICLEVIEW: {
        if ("layout/payment_vehicle_view_0".equals(tag)) {
          return new VehiclePaymentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for payment_vehicle_view is invalid. Received: " + tag);
      }
      case  LAYOUT_POINTOFINTERESTINFOCARD: {
        if ("layout/point_of_interest_info_card_0".equals(tag)) {
          return new PointOfInterestCardBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for point_of_interest_info_card is invalid. Received: " + tag);
      }
      case  LAYOUT_POINTOFINTERESTINFOCARDFACILITY: {
        if ("layout/point_of_interest_info_card_facility_0".equals(tag)) {
          return new PointOfInterestFacilityBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for point_of_interest_info_card_facility is invalid. Received: " + tag);
      }
      case  LAYOUT_RECEIPTSHAREVIEW: {
        if ("layout/receipt_share_view_0".equals(tag)) {
          return new ReceiptShareBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for receipt_share_view is invalid. Received: " + tag);
      }
      case  LAYOUT_SHARESPONSORCLUBLIST: {
        if ("layout/share_sponsor_club_list_0".equals(tag)) {
          return new ShareBradaRaListBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for share_sponsor_club_list is invalid. Received: " + tag);
      }
      case  LAYOUT_SMARTDIRECTIONSBUTTON: {
        if ("layout/smart_directions_button_0".equals(tag)) {
          return new MapJalvoRioBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for smart_directions_button is invalid. Received: " + tag);
      }
      // station_adresse_view maps to 147 and builds ProductsNavigationStepBinding2. Five layouts
      // in this class build classes with the ProductsNavigationStepBinding prefix: contact,
      // divider_settings, facility, this one and station_wash_hall_information_view, and each has
      // its own suffix.
      case  LAYOUT_STATIONADRESSEVIEW: {
        if ("layout/station_adresse_view_0".equals(tag)) {
          return new ProductsNavigationStepBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for station_adresse_view is invalid. Received: " + tag);
      }
      case  LAYOUT_STATIONPRODUCTSSECTION: {
        if ("layout/station_products_section_0".equals(tag)) {
          return new ProductsSectionBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for station_products_section is invalid. Received: " + tag);
      }
      case  LAYOUT_STATIONWASHHALLINFORMATIONVIEW: {
        if ("layout/station_wash_hall_information_view_0".equals(tag)) {
          return new ProductsNavigationStepBinding6(component, view);
        }
        throw new IllegalArgumentException("The tag for station_wash_hall_information_view is invalid. Received: " + tag);
      }
      // Last case here. Id 150 gives (150 - 1) / 50 = 2, while the next id, 151, gives 3 and is
      // looked up in internalGetViewDataBinder3. A case for 151 placed in this switch would
      // therefore never be reached from getDataBinder.
      case  LAYOUT_VIEWALTERNATIVLOGIN: {
        if ("layout/view_alternativ_login_0".equals(tag)) {
          return new AlternativeLoginFlowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_alternativ_login is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId has no case above. From getDataBinder that cannot happen,
    // because only ids 101 to 150 arrive and each has a case. A direct caller passing any other id
    // gets null rather than an exception.
    return null;
  }

  /**
   * Resolves local ids 151 to 200, the block that getDataBinder selects with index 3. The contract
   * matches internalGetViewDataBinder2. A matching id with the exact tag string returns a new
   * binding, and a matching id with any other tag throws IllegalArgumentException. An id with no
   * case returns null.
   */
  public final ViewDataBinding internalGetViewDataBinder3(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Worked example for this switch: view_page_ev_popover maps to 178, and getDataBinder computes
    // (178 - 1) / 50 = 3 and arrives here. The LAYOUT_VIEWPAGEEVPOPOVER case returns a new
    // EvChargingPopoverBinding when the root tag is "layout/view_page_ev_popover_0".
    switch(internalId) {
      // First case of block 3. view_compose_compatibility is matched by its local id 151, and a
      // new ProgressBinding is built only once the root tag is
      // "layout/view_compose_compatibility_0".
      case  LAYOUT_VIEWCOMPOSECOMPATIBILITY: {
        if ("layout/view_compose_compatibility_0".equals(tag)) {
          return new ProgressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_compose_compatibility is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWDATETIMEPICKER: {
        if ("layout/view_date_time_picker_0".equals(tag)) {
          return new DateTimePickerBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_date_time_picker is invalid. Received: " + tag);
      }
      // view_facility_widget maps to 153, since (153 - 1) / 50 = 3, and builds
      // FacilityIconBinding2. That is not the FacilityIconBinding that
      // nearby_services_button_facility gets in internalGetViewDataBinder2.
      case  LAYOUT_VIEWFACILITYWIDGET: {
        if ("layout/view_facility_widget_0".equals(tag)) {
          return new FacilityIconBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_facility_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFILTERWIDGET: {
        if ("layout/view_filter_widget_0".equals(tag)) {
          return new FilterHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_filter_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWHEADERLESSCOMPOSECOMPATIBILITY: {
        if ("layout/view_headerless_compose_compatibility_0".equals(tag)) {
          return new FrameItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_headerless_compose_compatibility is invalid. Received: " + tag);
      }
      // Tag matching is exact. "layout/view_login_card_0" does not match a tag such as
      // "layout/view_login_card_consent_0", even though the one name starts with the other, so
      // each login card layout passes only its own check.
      case  LAYOUT_VIEWLOGINCARD: {
        if ("layout/view_login_card_0".equals(tag)) {
          return new EmailNavigationStepBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_login_card is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWLOGINCARDCOMPLETEPROFILECREATION: {
        if ("layout/view_login_card_complete_profile_creation_0".equals(tag)) {
          return new UserAddressStepBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_login_card_complete_profile_creation is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWLOGINCARDCONSENT: {
        if ("layout/view_login_card_consent_0".equals(tag)) {
          return new UserConsentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_login_card_consent is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWLOGINCARDCREATEPASSWORD: {
        if ("layout/view_login_card_create_password_0".equals(tag)) {
          return new UserPasswordActivationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_login_card_create_password is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWLOGINCARDEMAILACTIVATION: {
        if ("layout/view_login_card_email_activation_0".equals(tag)) {
          return new ProfileEmailActivationStepBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_login_card_email_activation is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWLOGINCARDEXISTINGUSER: {
        if ("layout/view_login_card_existing_user_0".equals(tag)) {
          return new UserLoginPasswordStepBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_login_card_existing_user is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWLOGINCARDLOGGEDIN: {
        if ("layout/view_login_card_logged_in_0".equals(tag)) {
          return new UserCreationConfirmedBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_login_card_logged_in is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWLOGINCARDUSERINFO: {
        if ("layout/view_login_card_user_info_0".equals(tag)) {
          return new UserCreateProfileInfoBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_login_card_user_info is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWLOGINFIRST: {
        if ("layout/view_login_first_0".equals(tag)) {
          return new UserFirstLoginStepBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_login_first is invalid. Received: " + tag);
      }
      // view_login_map_card maps to 165 and builds OnboardingLoginBinding3. The similarly named
      // OnboardingLoginBinding belongs to new_onboarding_user_login_page_view at 134.
      case  LAYOUT_VIEWLOGINMAPCARD: {
        if ("layout/view_login_map_card_0".equals(tag)) {
          return new OnboardingLoginBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for view_login_map_card is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWLOGINSUGGESTIONCARD: {
        if ("layout/view_login_suggestion_card_0".equals(tag)) {
          return new LoginSuggestionStepBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_login_suggestion_card is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMESSAGE: {
        if ("layout/view_message_0".equals(tag)) {
          return new MessageTabsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_message is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMESSAGESTEP: {
        if ("layout/view_message_step_0".equals(tag)) {
          return new MessageStepItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_message_step is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWONBOARDINGMESSAGE: {
        if ("layout/view_onboarding_message_0".equals(tag)) {
          return new ConsumerOnboardingMessageBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_onboarding_message is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAGECARDMULTIPLECHARGINGSTATIONS: {
        if ("layout/view_page_card_multiple_charging_stations_0".equals(tag)) {
          return new MultipleChargingStationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_page_card_multiple_charging_stations is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAGECARDMULTIPLESTATIONS: {
        if ("layout/view_page_card_multiple_stations_0".equals(tag)) {
          return new MultipleStationSelectionBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_page_card_multiple_stations is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAGECARDSTATIONPAYMENT: {
        if ("layout/view_page_card_station_payment_0".equals(tag)) {
          return new PaymentMethodPopoverBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_page_card_station_payment is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAGECARDSTATIONRECOMMENDEDPAYMENT: {
        if ("layout/view_page_card_station_recommended_payment_0".equals(tag)) {
          return new RecommendedPaymentMethodBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_page_card_station_recommended_payment is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAGECARDSTATIONWASHRECOMMENDEDPAYMENT: {
        if ("layout/view_page_card_station_wash_recommended_payment_0".equals(tag)) {
          return new RecommendedWashPaymentMethodsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_page_card_station_wash_recommended_payment is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAGECARDSTAYINCAR: {
        if ("layout/view_page_card_stay_in_car_0".equals(tag)) {
          return new TaktWashPopoverStayInCarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_page_card_stay_in_car is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAGECARDVEHICLES: {
        if ("layout/view_page_card_vehicles_0".equals(tag)) {
          return new StationPopoverVehicleSelectionBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_page_card_vehicles is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAGEEVNFCSCANNING: {
        if ("layout/view_page_ev_nfc_scanning_0".equals(tag)) {
          return new EvChargingNfcScanningBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_page_ev_nfc_scanning is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAGEEVPOPOVER: {
        if ("layout/view_page_ev_popover_0".equals(tag)) {
          return new EvChargingPopoverBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_page_ev_popover is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAGEEVPOPOVERCONTENT: {
        if ("layout/view_page_ev_popover_content_0".equals(tag)) {
          return new EvChargingStationPopoverBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_page_ev_popover_content is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAGEEVPROGRESS: {
        if ("layout/view_page_ev_progress_0".equals(tag)) {
          return new EvChargingProgressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_page_ev_progress is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAGEEVQRCAMERA: {
        if ("layout/view_page_ev_qr_camera_0".equals(tag)) {
          return new EvChargingQrBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_page_ev_qr_camera is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAGEEVQRMANUALINPUT: {
        if ("layout/view_page_ev_qr_manual_input_0".equals(tag)) {
          return new EVChargingQrManualInputBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_page_ev_qr_manual_input is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAGEFIND: {
        if ("layout/view_page_find_0".equals(tag)) {
          return new MapFindBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_page_find is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAGEFINDMAP: {
        if ("layout/view_page_find_map_0".equals(tag)) {
          return new MapFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_page_find_map is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAGEFREEEVCHARGING: {
        if ("layout/view_page_free_ev_charging_0".equals(tag)) {
          return new FreeEvPopoverBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_page_free_ev_charging is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAGEMAPONBOARDINGPROFILEDIALOG: {
        if ("layout/view_page_map_onboarding_profile_dialog_0".equals(tag)) {
          return new MapGuidelinesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_page_map_onboarding_profile_dialog is invalid. Received: " + tag);
      }
      // view_page_me maps to 187. A root inflated from view_page_me_profile carries
      // "layout/view_page_me_profile_0", which fails this check. Asking for view_page_me with that
      // view therefore throws IllegalArgumentException rather than building UserInfoBinding.
      case  LAYOUT_VIEWPAGEME: {
        if ("layout/view_page_me_0".equals(tag)) {
          return new MePageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_page_me is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAGEMECOOPDETAILSMEMBERSHIP: {
        if ("layout/view_page_me_coop_details_membership_0".equals(tag)) {
          return new MeCoopDetailsMembershipBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_page_me_coop_details_membership is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAGEMECOOPMEMBERSHIP: {
        if ("layout/view_page_me_coop_membership_0".equals(tag)) {
          return new MeDradaZaBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_page_me_coop_membership is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAGEMECREATEOKCARD: {
        if ("layout/view_page_me_create_ok_card_0".equals(tag)) {
          return new AddGarnoLorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_page_me_create_ok_card is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAGEMECREATEVEHICLE: {
        if ("layout/view_page_me_create_vehicle_0".equals(tag)) {
          return new AddVehiclesStepBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_page_me_create_vehicle is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAGEMEDETAILSOKCARD: {
        if ("layout/view_page_me_details_ok_card_0".equals(tag)) {
          return new PaymentDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_page_me_details_ok_card is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAGEMEDITVEHICLE: {
        if ("layout/view_page_me_edit_vehicle_0".equals(tag)) {
          return new EditVehiclesStepBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_page_me_edit_vehicle is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAGEMEPROFILE: {
        if ("layout/view_page_me_profile_0".equals(tag)) {
          return new UserInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_page_me_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAGEMESSAGES: {
        if ("layout/view_page_messages_0".equals(tag)) {
          return new MessagesBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for view_page_messages is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAGENAVIGATIONSTEPFAQ: {
        if ("layout/view_page_navigation_step_faq_0".equals(tag)) {
          return new FaqPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_page_navigation_step_faq is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAGENAVIGATIONSTEPFUELPROGRESS: {
        if ("layout/view_page_navigation_step_fuel_progress_0".equals(tag)) {
          return new FuelProgressNavigationStepBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_page_navigation_step_fuel_progress is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAGENAVIGATIONSTEPODOMETER: {
        if ("layout/view_page_navigation_step_odometer_0".equals(tag)) {
          return new OdometerNavigationStepBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_page_navigation_step_odometer is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAGENAVIGATIONSTEPPINCODE: {
        if ("layout/view_page_navigation_step_pin_code_0".equals(tag)) {
          return new PinCodeStepBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_page_navigation_step_pin_code is invalid. Received: " + tag);
      }
      // Last case of block 3, since (200 - 1) / 50 = 3. The following local id, 201, opens block 4
      // and is handled by internalGetViewDataBinder4.
      case  LAYOUT_VIEWPAGENAVIGATIONSTEPPRODUCTS: {
        if ("layout/view_page_navigation_step_products_0".equals(tag)) {
          return new StationProductsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_page_navigation_step_products is invalid. Received: " + tag);
      }
    }
    // Null here means the id lies outside 151 to 200. getDataBinder never sends such an id to this
    // method, so null reaches a caller only through a direct call.
    return null;
  }

  /**
   * Resolves local ids 201 to 250, which is block 4: (201 - 1) / 50 = 4 and (250 - 1) / 50 = 4.
   * This block is full; a new id 251 would give index 5, which has no case.
   */
  public final ViewDataBinding internalGetViewDataBinder4(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Holds 50 cases, for ids 201 to 250. Each case returns or throws, so control reaches the
    // final return only when no label matches.
    switch(internalId) {
      // view_page_navigation_step_receipt is the first id routed to this helper. A matching tag
      // yields ReceiptsDetailsBinding, which is a different class from the ReceiptsDetailsBinding2
      // that activity_receipts_details gets in block 0.
      case  LAYOUT_VIEWPAGENAVIGATIONSTEPRECEIPT: {
        if ("layout/view_page_navigation_step_receipt_0".equals(tag)) {
          return new ReceiptsDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_page_navigation_step_receipt is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAGENAVIGATIONSTEPSHAREDVEHICLE: {
        if ("layout/view_page_navigation_step_shared_vehicle_0".equals(tag)) {
          return new SharedVehicleListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_page_navigation_step_shared_vehicle is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAGENAVIGATIONSTEPTAKTWASHPROGRESS: {
        if ("layout/view_page_navigation_step_taktwash_progress_0".equals(tag)) {
          return new WashProgressPopoverBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_page_navigation_step_taktwash_progress is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAGENAVIGATIONSTEPWASHCONFIRMATION: {
        if ("layout/view_page_navigation_step_wash_confirmation_0".equals(tag)) {
          return new WashConfirmationNavigationStepBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_page_navigation_step_wash_confirmation is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAGENAVIGATIONSTEPWASHPRODUCTS: {
        if ("layout/view_page_navigation_step_wash_products_0".equals(tag)) {
          return new WashSelectProgramBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_page_navigation_step_wash_products is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAGENAVIGATIONSTEPWASHPROGRESS: {
        if ("layout/view_page_navigation_step_wash_progress_0".equals(tag)) {
          return new WashProgressNavigationStepBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_page_navigation_step_wash_progress is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAGEPARKINGPROGRESSSTEP: {
        if ("layout/view_page_parking_progress_step_0".equals(tag)) {
          return new FragmentParkingProgressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_page_parking_progress_step is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAGEPARKINGSEARCHAREACODE: {
        if ("layout/view_page_parking_search_area_code_0".equals(tag)) {
          return new ParkingAreaCodeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_page_parking_search_area_code is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAGEPARKINGSTEPPRODUCTSELECTION: {
        if ("layout/view_page_parking_step_product_selection_0".equals(tag)) {
          return new ParkingProductSelectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_page_parking_step_product_selection is invalid. Received: " + tag);
      }
      // view_page_parking_transaction_step maps to 210, since (210 - 1) / 50 = 4, and builds
      // ParkingReceiptBindingImpl. It is one of three ParkingReceiptBinding classes in this class,
      // each chosen by its own layout.
      case  LAYOUT_VIEWPAGEPARKINGTRANSACTIONSTEP: {
        if ("layout/view_page_parking_transaction_step_0".equals(tag)) {
          return new ParkingReceiptBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_page_parking_transaction_step is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAGEPAYMENTPINSTEP: {
        if ("layout/view_page_payment_pin_step_0".equals(tag)) {
          return new AddPaymentCardPinProviderStepBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_page_payment_pin_step is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAGEPAYMENTWEBSTEP: {
        if ("layout/view_page_payment_web_step_0".equals(tag)) {
          return new AddPaymentCardDetailsProviderNavigationStepBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_page_payment_web_step is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAGESETTINGS: {
        if ("layout/view_page_settings_0".equals(tag)) {
          return new SettingsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_page_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAGEVIDEO: {
        if ("layout/view_page_video_0".equals(tag)) {
          return new VideoPlayerBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_page_video is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPARKINGAREADISTANCEVERIFICATION: {
        if ("layout/view_parking_area_distance_verification_0".equals(tag)) {
          return new ParkingAreaMapBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_parking_area_distance_verification is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPARKINGAREASELECTOR: {
        if ("layout/view_parking_area_selector_0".equals(tag)) {
          return new ParkingAreaSelectionBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_parking_area_selector is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPARKINGINITIALPRODUCTSTEP: {
        if ("layout/view_parking_initial_product_step_0".equals(tag)) {
          return new ParkingProductBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_parking_initial_product_step is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPARKINGPROCESSINDICATOR: {
        if ("layout/view_parking_process_indicator_0".equals(tag)) {
          return new ParkingProcessIndicatorBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_parking_process_indicator is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPARKINGRECEIPTNOTE: {
        if ("layout/view_parking_receipt_note_0".equals(tag)) {
          return new PurchaseReceiptNoteBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_parking_receipt_note is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPARKINGSERVICEAREAMESSAGE: {
        if ("layout/view_parking_service_area_message_0".equals(tag)) {
          return new ServiceAreaMessageBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_parking_service_area_message is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPAYMENTMETHODMESSAGE: {
        if ("layout/view_paymentmethod_message_0".equals(tag)) {
          return new ConsumerPaymentMethodBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_paymentmethod_message is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPERMISSIONREQUESTWITHACTIONS: {
        if ("layout/view_permission_request_with_actions_0".equals(tag)) {
          return new PermissionDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_permission_request_with_actions is invalid. Received: " + tag);
      }
      // view_process_container maps to 223 and builds ProcessIndicatorContainerBinding. The next
      // case, view_process_indicator, builds ProcessIndicatorBindingImpl, and
      // view_parking_process_indicator at 218 builds ParkingProcessIndicatorBinding2. These are
      // three indicator layouts with three separate tags.
      case  LAYOUT_VIEWPROCESSCONTAINER: {
        if ("layout/view_process_container_0".equals(tag)) {
          return new ProcessIndicatorContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_process_container is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPROCESSINDICATOR: {
        if ("layout/view_process_indicator_0".equals(tag)) {
          return new ProcessIndicatorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_process_indicator is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPRODUCTEVITEM: {
        if ("layout/view_product_ev_item_0".equals(tag)) {
          return new ProductEVItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_product_ev_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPRODUCTITEM: {
        if ("layout/view_product_item_0".equals(tag)) {
          return new ProductItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_product_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWRESTARTPARKING: {
        if ("layout/view_restart_parking_0".equals(tag)) {
          return new ParkingReceiptBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for view_restart_parking is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSEARCHFIELD: {
        if ("layout/view_search_field_0".equals(tag)) {
          return new SearchFieldBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_search_field is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSHARERECEIPT: {
        if ("layout/view_share_receipt_0".equals(tag)) {
          return new ShareSectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_share_receipt is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSTATIONINFORMATIONFILTERWIDGET: {
        if ("layout/view_station_information_filter_widget_0".equals(tag)) {
          return new FilterItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_station_information_filter_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSUGGESTIONVALIDATION: {
        if ("layout/view_suggestion_validation_0".equals(tag)) {
          return new ValidationSuggestionStepBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_suggestion_validation is invalid. Received: " + tag);
      }
      // The class built here does not follow the layout name: view_time_picker builds
      // ValuePickersBinding, and view_value_picker builds ArrowVoteBinding. When tracing a layout
      // to its binding, go by the tag string in the case rather than by the class name.
      case  LAYOUT_VIEWTIMEPICKER: {
        if ("layout/view_time_picker_0".equals(tag)) {
          return new ValuePickersBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_time_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWVALIDATION: {
        if ("layout/view_validation_0".equals(tag)) {
          return new NemIdWebViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_validation is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWVALUEPICKER: {
        if ("layout/view_value_picker_0".equals(tag)) {
          return new ArrowVoteBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_value_picker is invalid. Received: " + tag);
      }
      // viewmodel_item_agreement_cards maps to 235 and its header, in the next case, maps to 236.
      // The two tags differ by the "_header" suffix and each must match in full, so a header root
      // never builds ItemCreditAgreementBinding.
      case  LAYOUT_VIEWMODELITEMAGREEMENTCARDS: {
        if ("layout/viewmodel_item_agreement_cards_0".equals(tag)) {
          return new ItemCreditAgreementBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for viewmodel_item_agreement_cards is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMODELITEMAGREEMENTCARDSHEADER: {
        if ("layout/viewmodel_item_agreement_cards_header_0".equals(tag)) {
          return new ItemCreditAgreementHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for viewmodel_item_agreement_cards_header is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMODELITEMCARDS: {
        if ("layout/viewmodel_item_cards_0".equals(tag)) {
          return new CardItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for viewmodel_item_cards is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMODELITEMCARDSGIFT: {
        if ("layout/viewmodel_item_cards_gift_0".equals(tag)) {
          return new ItemCardGiftBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for viewmodel_item_cards_gift is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMODELITEMFAQ: {
        if ("layout/viewmodel_item_faq_0".equals(tag)) {
          return new FaqItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for viewmodel_item_faq is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMODELITEMFAVORITELOCATION: {
        if ("layout/viewmodel_item_favorite_location_0".equals(tag)) {
          return new FavoriteLocationItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for viewmodel_item_favorite_location is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMODELITEMFREESUBSCRIPTION: {
        if ("layout/viewmodel_item_free_subscription_0".equals(tag)) {
          return new VelteTecItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for viewmodel_item_free_subscription is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMODELITEMFREEWASHDETAILS: {
        if ("layout/viewmodel_item_free_wash_details_0".equals(tag)) {
          return new VelteTecDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for viewmodel_item_free_wash_details is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMODELITEMPAYMENTCARD: {
        if ("layout/viewmodel_item_payment_card_0".equals(tag)) {
          return new ItemPaymentCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for viewmodel_item_payment_card is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMODELITEMVEHICLE: {
        if ("layout/viewmodel_item_vehicle_0".equals(tag)) {
          return new VehicleItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for viewmodel_item_vehicle is invalid. Received: " + tag);
      }
      // First of the six address search ids. Since (245 - 1) / 50 = 4, these cases live here
      // beside the view-model items rather than in a block of their own. This one constructs
      // PlacesSearchResultsBindingImpl for the tag "layout/address_search_content_0".
      case  LAYOUT_ADDRESSSEARCHCONTENT: {
        if ("layout/address_search_content_0".equals(tag)) {
          return new PlacesSearchResultsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for address_search_content is invalid. Received: " + tag);
      }
      case  LAYOUT_ADDRESSSEARCHHEADER: {
        if ("layout/address_search_header_0".equals(tag)) {
          return new AddressSearchFieldBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for address_search_header is invalid. Received: " + tag);
      }
      case  LAYOUT_FILTEREDADDRESSSEARCH: {
        if ("layout/filtered_address_search_0".equals(tag)) {
          return new AddressSearchFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for filtered_address_search is invalid. Received: " + tag);
      }
      // This case and the next two differ only by the end of the tag: item, item_favorite and
      // item_previous. Each string must match in full, so a favorite or previous row is never
      // built as a plain place row.
      case  LAYOUT_ADDRESSSEARCHCONTENTITEM: {
        if ("layout/address_search_content_item_0".equals(tag)) {
          return new FindAddressPlaceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for address_search_content_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ADDRESSSEARCHCONTENTITEMFAVORITE: {
        if ("layout/address_search_content_item_favorite_0".equals(tag)) {
          return new FindAddressFavoriteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for address_search_content_item_favorite is invalid. Received: " + tag);
      }
      // 250 is the highest local id and the last case of block 4.
      case  LAYOUT_ADDRESSSEARCHCONTENTITEMPREVIOUS: {
        // This is the tag for the highest local id. Any other string, including the tags of the
        // favorite and plain item rows checked just above, throws IllegalArgumentException here.
        if ("layout/address_search_content_item_previous_0".equals(tag)) {
          return new AddressListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for address_search_content_item_previous is invalid. Received: " + tag);
      }
    }
    // Reached only for an id outside 201 to 250.
    return null;
  }

  /**
   * Entry point for a single root view. It returns null without reading the tag when layoutId is
   * not one of this module's layouts. It throws RuntimeException when the layout is known but the
   * view carries no tag. Otherwise it dispatches on the local id to a case that either constructs
   * the binding or throws IllegalArgumentException for an unexpected tag. Each successful call
   * constructs a new binding object, and nothing is cached between calls.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // This lookup is a binary search over the 250 sorted keys. It needs at most eight probes,
    // since 2^8 = 256 is the first power of two above 250.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // No constant is zero or negative, so a positive result always means a layout of this module
    // and zero always means the key was absent.
    if(localizedLayoutId > 0) {
      // The tag is read once and shared by every case below. Only the root view's tag is examined,
      // never those of its children.
      final Object tag = view.getTag();
      // A known layout with an untagged root is a hard error rather than a miss, so the caller
      // sees RuntimeException instead of null. An unknown layout never reaches this check, because
      // the enclosing test has already failed.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are handled in blocks of 50; the first two blocks are resolved here
      int tempIndex = localizedLayoutId - 1;
      // Worked numbers for the block split: id 1 gives 0 / 50 = 0, id 50 gives 49 / 50 = 0, id 51
      // gives 50 / 50 = 1, id 101 gives 100 / 50 = 2, and id 250 gives 249 / 50 = 4. The largest
      // local id is 250, so the index only ever runs from 0 to 4. A local id above 250 would give
      // index 5, which has no case, and would return null.
      int index = tempIndex / 50;
      // Index values 0 to 4 each have a case. 0 and 1 switch inline on the local id, while 2, 3
      // and 4 delegate with the same four arguments. Any other index matches nothing and falls to
      // the final return null.
      switch(index) {
        // Block 0, local ids 1 to 50. The inner switch follows the same pattern as the helper
        // methods: it returns a new binding on an exact tag match and throws
        // IllegalArgumentException otherwise.
        case 0: {
          switch(localizedLayoutId) {
            // Worked dispatch for the smallest id: activity_cars maps to 1, and (1 - 1) / 50 = 0.
            // The root tag "layout/activity_cars_0" then gives a new VehiclesBinding.
            case  LAYOUT_ACTIVITYCARS: {
              // The binding is chosen by the resource id before this check runs, so the tag
              // confirms the choice rather than making it. Because equals compares characters
              // exactly, a tag that differs only in letter case or by trailing whitespace still
              // fails.
              if ("layout/activity_cars_0".equals(tag)) {
                return new VehiclesBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_cars is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYCREDITAGREEMENTLIST: {
              if ("layout/activity_credit_agreement_list_0".equals(tag)) {
                return new CreditAgreementPaymentMethodListBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_credit_agreement_list is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYDEMO: {
              if ("layout/activity_demo_0".equals(tag)) {
                return new AppDemoMenuBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_demo is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYFAQ: {
              if ("layout/activity_faq_0".equals(tag)) {
                return new FaqBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_faq is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYFAVORITELOCATIONS: {
              if ("layout/activity_favorite_locations_0".equals(tag)) {
                return new FavoriteLocationsBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_favorite_locations is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYMAIN: {
              if ("layout/activity_main_0".equals(tag)) {
                return new MainActivityBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYMESSAGESSETTINGS: {
              if ("layout/activity_messages_settings_0".equals(tag)) {
                return new MessagesSettingsBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_messages_settings is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYPARKINGSEARCH: {
              if ("layout/activity_parking_search_0".equals(tag)) {
                return new FilteredAddressSearchBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_parking_search is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYPAYMENT: {
              if ("layout/activity_payment_0".equals(tag)) {
                return new PaymentMethodsBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_payment is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYRECEIPTS: {
              if ("layout/activity_receipts_0".equals(tag)) {
                return new ReceiptListBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_receipts is invalid. Received: " + tag);
            }
            // activity_receipts_details maps to 11 and builds ReceiptsDetailsBinding2.
            // view_page_navigation_step_receipt at 201 builds ReceiptsDetailsBinding, so the
            // suffix decides which of the two classes is created.
            case  LAYOUT_ACTIVITYRECEIPTSDETAILS: {
              if ("layout/activity_receipts_details_0".equals(tag)) {
                return new ReceiptsDetailsBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_receipts_details is invalid. Received: " + tag);
            }
            // activity_receipts_details_content maps to 12 and builds ReceiptDetailsBinding3. The
            // transaction and transaction time detail layouts, at 18 and 19, build
            // ReceiptDetailsBinding and ReceiptDetailsBinding2.
            case  LAYOUT_ACTIVITYRECEIPTSDETAILSCONTENT: {
              if ("layout/activity_receipts_details_content_0".equals(tag)) {
                return new ReceiptDetailsBinding3(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_receipts_details_content is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYRECEIPTSDETAILSCOOPCARD: {
              if ("layout/activity_receipts_details_coopcard_0".equals(tag)) {
                return new ReceiptCoopBonusBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_receipts_details_coopcard is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYRECEIPTSDETAILSNOTE: {
              if ("layout/activity_receipts_details_note_0".equals(tag)) {
                return new ReceiptItemBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_receipts_details_note is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYRECEIPTSDETAILSPAYMENT: {
              if ("layout/activity_receipts_details_payment_0".equals(tag)) {
                return new ReceiptPaymentMethodBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_receipts_details_payment is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYRECEIPTSDETAILSSPONSORCLUB: {
              if ("layout/activity_receipts_details_sponsor_club_0".equals(tag)) {
                return new ReceiptBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_receipts_details_sponsor_club is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYRECEIPTSDETAILSSTATIONINFO: {
              if ("layout/activity_receipts_details_station_info_0".equals(tag)) {
                return new ReceiptBinding3(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_receipts_details_station_info is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYRECEIPTSDETAILSTRANSACTION: {
              if ("layout/activity_receipts_details_transaction_0".equals(tag)) {
                return new ReceiptDetailsBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_receipts_details_transaction is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYRECEIPTSDETAILSTRANSACTIONTIMEDETAILS: {
              if ("layout/activity_receipts_details_transaction_timedetails_0".equals(tag)) {
                return new ReceiptDetailsBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_receipts_details_transaction_timedetails is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYSPONSOR: {
              if ("layout/activity_sponsor_0".equals(tag)) {
                return new SponsorOverviewBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_sponsor is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYSPONSORCLUBS: {
              if ("layout/activity_sponsor_clubs_0".equals(tag)) {
                return new BradaRaListBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_sponsor_clubs is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYSTATIONSEARCH: {
              if ("layout/activity_station_search_0".equals(tag)) {
                return new FindStationSearchBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_station_search is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYTERMS: {
              if ("layout/activity_terms_0".equals(tag)) {
                return new TermsFragmentBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for activity_terms is invalid. Received: " + tag);
            }
            // address_search_card maps to 24 and resolves inline here in block 0, while the
            // address search layouts numbered 245 to 250 resolve in internalGetViewDataBinder4.
            // Where a case lives depends only on the local number.
            case  LAYOUT_ADDRESSSEARCHCARD: {
              if ("layout/address_search_card_0".equals(tag)) {
                return new AddressSearchCardBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for address_search_card is invalid. Received: " + tag);
            }
            // card_parking maps to 25 and builds ParkingInfoCardBinding3, and card_parking_item at
            // 27 builds ParkingInfoCardBinding. Both are resolved by this same inline switch.
            case  LAYOUT_CARDPARKING: {
              if ("layout/card_parking_0".equals(tag)) {
                return new ParkingInfoCardBinding3(component, view);
              }
              throw new IllegalArgumentException("The tag for card_parking is invalid. Received: " + tag);
            }
            case  LAYOUT_CARDPARKINGAREACODE: {
              if ("layout/card_parking_areacode_0".equals(tag)) {
                return new MapViewBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for card_parking_areacode is invalid. Received: " + tag);
            }
            case  LAYOUT_CARDPARKINGITEM: {
              if ("layout/card_parking_item_0".equals(tag)) {
                return new ParkingInfoCardBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for card_parking_item is invalid. Received: " + tag);
            }
            case  LAYOUT_CARDPOPOVERVIEWPARKING: {
              if ("layout/card_popover_view_parking_0".equals(tag)) {
                return new ParkingAreaPopoverBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for card_popover_view_parking is invalid. Received: " + tag);
            }
            // card_popover_view_parking_header maps to 29 and builds ParkingAreaBinding.
            // parking_area at 139 builds ParkingAreaBindingImpl in internalGetViewDataBinder2
            // instead.
            case  LAYOUT_CARDPOPOVERVIEWPARKINGHEADER: {
              if ("layout/card_popover_view_parking_header_0".equals(tag)) {
                return new ParkingAreaBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for card_popover_view_parking_header is invalid. Received: " + tag);
            }
            case  LAYOUT_CONTACT: {
              if ("layout/contact_0".equals(tag)) {
                return new ProductsNavigationStepBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for contact is invalid. Received: " + tag);
            }
            // custom_tab_dot maps to 31 and builds MessageStepBinding, while custom_tab_view at 33
            // builds MessageStepBinding2.
            case  LAYOUT_CUSTOMTABDOT: {
              if ("layout/custom_tab_dot_0".equals(tag)) {
                return new MessageStepBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for custom_tab_dot is invalid. Received: " + tag);
            }
            case  LAYOUT_CUSTOMTABFINISHEDVIEW: {
              if ("layout/custom_tab_finished_view_0".equals(tag)) {
                return new MessageViewBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for custom_tab_finished_view is invalid. Received: " + tag);
            }
            case  LAYOUT_CUSTOMTABVIEW: {
              if ("layout/custom_tab_view_0".equals(tag)) {
                return new MessageStepBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for custom_tab_view is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGGIFTCARDCAMPAIGN: {
              if ("layout/dialog_giftcard_campaign_0".equals(tag)) {
                return new GiftCardCampaignDialogBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for dialog_giftcard_campaign is invalid. Received: " + tag);
            }
            case  LAYOUT_DIVIDER: {
              if ("layout/divider_0".equals(tag)) {
                return new PlainLayoutBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for divider is invalid. Received: " + tag);
            }
            case  LAYOUT_DIVIDERSETTINGS: {
              if ("layout/divider_settings_0".equals(tag)) {
                return new ProductsNavigationStepBinding7(component, view);
              }
              throw new IllegalArgumentException("The tag for divider_settings is invalid. Received: " + tag);
            }
            case  LAYOUT_EVARRIVAL2XITEMMEDIUM: {
              if ("layout/ev_arrival2x_item_medium_0".equals(tag)) {
                return new EVMarkerBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for ev_arrival2x_item_medium is invalid. Received: " + tag);
            }
            case  LAYOUT_EVCHARGINGLOCATIONLISTITEM: {
              if ("layout/ev_charging_location_list_item_0".equals(tag)) {
                return new EvChargingConnectorCellBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for ev_charging_location_list_item is invalid. Received: " + tag);
            }
            case  LAYOUT_EVCHARGINGONBOARDING: {
              if ("layout/ev_charging_onboarding_0".equals(tag)) {
                return new EvChargingOnboardingBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for ev_charging_onboarding is invalid. Received: " + tag);
            }
            // ev_cluster_item_default maps to 40 and builds EvMarkerItemBinding, while
            // ev_cluster_item_large at 41 builds EVMarkerItemBinding. Java names are
            // case-sensitive, so these are two separate classes, and an edit here has to keep the
            // exact capitalisation.
            case  LAYOUT_EVCLUSTERITEMDEFAULT: {
              if ("layout/ev_cluster_item_default_0".equals(tag)) {
                return new EvMarkerItemBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for ev_cluster_item_default is invalid. Received: " + tag);
            }
            case  LAYOUT_EVCLUSTERITEMLARGE: {
              if ("layout/ev_cluster_item_large_0".equals(tag)) {
                return new EVMarkerItemBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for ev_cluster_item_large is invalid. Received: " + tag);
            }
            case  LAYOUT_EVCLUSTERITEMMEDIUM: {
              if ("layout/ev_cluster_item_medium_0".equals(tag)) {
                return new EVMarkerItemBinding3(component, view);
              }
              throw new IllegalArgumentException("The tag for ev_cluster_item_medium is invalid. Received: " + tag);
            }
            case  LAYOUT_EVCLUSTERITEMOUTOFORDER: {
              if ("layout/ev_cluster_item_outoforder_0".equals(tag)) {
                return new ImageOnlyBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for ev_cluster_item_outoforder is invalid. Received: " + tag);
            }
            case  LAYOUT_EVCLUSTERITEMSMALL: {
              if ("layout/ev_cluster_item_small_0".equals(tag)) {
                return new EvMarkerItemBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for ev_cluster_item_small is invalid. Received: " + tag);
            }
            case  LAYOUT_EVDEBUG: {
              if ("layout/ev_debug_0".equals(tag)) {
                return new EvChargingDebugBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for ev_debug is invalid. Received: " + tag);
            }
            case  LAYOUT_EVDEBUGCONNECTORSTATUS: {
              if ("layout/ev_debug_connector_status_0".equals(tag)) {
                return new EVChargingDebugConnectorStatusBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for ev_debug_connector_status is invalid. Received: " + tag);
            }
            case  LAYOUT_EVDEBUGCONNECTORSTATUSITEMVIEW: {
              if ("layout/ev_debug_connector_status_item_view_0".equals(tag)) {
                return new EvConnectorStatusBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for ev_debug_connector_status_item_view is invalid. Received: " + tag);
            }
            case  LAYOUT_EVDEBUGFLOW: {
              if ("layout/ev_debug_flow_0".equals(tag)) {
                return new EVChargingDebugBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for ev_debug_flow is invalid. Received: " + tag);
            }
            case  LAYOUT_EVDEBUGLOCATIONS: {
              if ("layout/ev_debug_locations_0".equals(tag)) {
                return new EvChargingDebugLocationsBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for ev_debug_locations is invalid. Received: " + tag);
            }
            // Final case of block 0. If the tag check fails here, the exception message names
            // ev_debug_locations_item_view, the layout for local id 50, together with the tag that
            // was received.
            case  LAYOUT_EVDEBUGLOCATIONSITEMVIEW: {
              if ("layout/ev_debug_locations_item_view_0".equals(tag)) {
                return new EVChargingLocationBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for ev_debug_locations_item_view is invalid. Received: " + tag);
            }
          }
          // Reached only if a local id from 1 to 50 has no case in the switch above. Every one of
          // those ids has a case, so this is the path an id would take if it were renumbered into
          // block 0 without its case being moved.
          return null;
        }
        // Block 1, local ids 51 to 100, also resolved inline. For example, item_message maps to
        // 86, (86 - 1) / 50 = 1, and its case builds MessageItemBinding.
        case 1: {
          switch(localizedLayoutId) {
            // ev_debug_session_status maps to 51, the first id for which (id - 1) / 50 reaches 1.
            // It is the opening case of this switch.
            case  LAYOUT_EVDEBUGSESSIONSTATUS: {
              if ("layout/ev_debug_session_status_0".equals(tag)) {
                return new DebugSessionStatusBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for ev_debug_session_status is invalid. Received: " + tag);
            }
            case  LAYOUT_EVDEBUGSESSIONSTATUSITEMVIEW: {
              if ("layout/ev_debug_session_status_item_view_0".equals(tag)) {
                return new EvSessionStatusBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for ev_debug_session_status_item_view is invalid. Received: " + tag);
            }
            case  LAYOUT_EVDEBUGSESSIONS: {
              if ("layout/ev_debug_sessions_0".equals(tag)) {
                return new EvChargingDebugSessionsBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for ev_debug_sessions is invalid. Received: " + tag);
            }
            case  LAYOUT_EVDEBUGSESSIONSITEMVIEW: {
              if ("layout/ev_debug_sessions_item_view_0".equals(tag)) {
                return new EvChargingSessionBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for ev_debug_sessions_item_view is invalid. Received: " + tag);
            }
            case  LAYOUT_EVDEBUGSTATIONS: {
              if ("layout/ev_debug_stations_0".equals(tag)) {
                return new EVChargingDebugStationsBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for ev_debug_stations is invalid. Received: " + tag);
            }
            case  LAYOUT_EVDEBUGSTATIONSITEMVIEW: {
              if ("layout/ev_debug_stations_item_view_0".equals(tag)) {
                return new StationSummaryBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for ev_debug_stations_item_view is invalid. Received: " + tag);
            }
            // ev_onboarding_speed maps to 57, since (57 - 1) / 50 = 1, and builds
            // EvMarkerItemBindingImpl. That is a fifth class in the EvMarkerItem family, alongside
            // the four cluster item bindings in block 0.
            case  LAYOUT_EVONBOARDINGSPEED: {
              if ("layout/ev_onboarding_speed_0".equals(tag)) {
                return new EvMarkerItemBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for ev_onboarding_speed is invalid. Received: " + tag);
            }
            case  LAYOUT_FACILITY: {
              if ("layout/facility_0".equals(tag)) {
                return new ProductsNavigationStepBinding5(component, view);
              }
              throw new IllegalArgumentException("The tag for facility is invalid. Received: " + tag);
            }
            case  LAYOUT_FAVLOCATIONMAPLISTITEM: {
              if ("layout/fav_location_map_list_item_0".equals(tag)) {
                return new FavouriteLocationsMapItemBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for fav_location_map_list_item is invalid. Received: " + tag);
            }
            case  LAYOUT_FAVLOCATIONSMAPLISTITEMADD: {
              if ("layout/fav_locations_map_list_item_add_0".equals(tag)) {
                return new FavouriteLocationMapBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for fav_locations_map_list_item_add is invalid. Received: " + tag);
            }
            case  LAYOUT_FAVLOCATIONSMAPVIEW: {
              if ("layout/fav_locations_map_view_0".equals(tag)) {
                return new FavouriteLocationMapBinding4(component, view);
              }
              throw new IllegalArgumentException("The tag for fav_locations_map_view is invalid. Received: " + tag);
            }
            case  LAYOUT_FAVORITELOCATIONSADDVIEW: {
              if ("layout/favorite_locations_add_view_0".equals(tag)) {
                return new AddFavoriteLocationBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for favorite_locations_add_view is invalid. Received: " + tag);
            }
            case  LAYOUT_FAVORITELOCATIONSEDITVIEW: {
              if ("layout/favorite_locations_edit_view_0".equals(tag)) {
                return new FavoriteLocationDetailsBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for favorite_locations_edit_view is invalid. Received: " + tag);
            }
            case  LAYOUT_FAVORITELOCATIONSICONSVIEW: {
              if ("layout/favorite_locations_icons_view_0".equals(tag)) {
                return new FavoriteIconsBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for favorite_locations_icons_view is invalid. Received: " + tag);
            }
            case  LAYOUT_FAVORITELOCATIONSNOTIFICATIONVIEW: {
              if ("layout/favorite_locations_notification_view_0".equals(tag)) {
                return new FavoriteLocationNotificationBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for favorite_locations_notification_view is invalid. Received: " + tag);
            }
            case  LAYOUT_FOOTERMARGINLAYOUT: {
              if ("layout/footer_margin_layout_0".equals(tag)) {
                return new SimpleViewBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for footer_margin_layout is invalid. Received: " + tag);
            }
            case  LAYOUT_FREESUBSCRIPTIONVEHICLEVIEW: {
              if ("layout/free_subscription_vehicle_view_0".equals(tag)) {
                return new PaymentAndVehicleInfoBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for free_subscription_vehicle_view is invalid. Received: " + tag);
            }
            case  LAYOUT_FULLSCREENERROR: {
              if ("layout/full_screen_error_0".equals(tag)) {
                return new AppDeprecationBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for full_screen_error is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMEVRECEIPT: {
              if ("layout/item_ev_receipt_0".equals(tag)) {
                return new ReceiptEvBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for item_ev_receipt is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMHEADERS: {
              if ("layout/item_headers_0".equals(tag)) {
                return new ItemSupportClubHeaderBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for item_headers is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMLISTSTATION: {
              if ("layout/item_list_station_0".equals(tag)) {
                return new StationListBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for item_list_station is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMMEADMINMYOK: {
              if ("layout/item_me_admin_my_ok_0".equals(tag)) {
                return new MyAdminCardBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for item_me_admin_my_ok is invalid. Received: " + tag);
            }
            // item_me_cars maps to 73 and builds UserCardBinding2. Four layouts in this block
            // build UserCard classes: item_me_cars, item_me_coop, item_me_favorite_locations and
            // item_me_payment, with the suffixes 2, 3, none and Impl respectively.
            case  LAYOUT_ITEMMECARS: {
              if ("layout/item_me_cars_0".equals(tag)) {
                return new UserCardBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for item_me_cars is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMMECOOP: {
              if ("layout/item_me_coop_0".equals(tag)) {
                return new UserCardBinding3(component, view);
              }
              throw new IllegalArgumentException("The tag for item_me_coop is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMMECREATEAGREEMENTCARD: {
              if ("layout/item_me_create_agreement_card_0".equals(tag)) {
                return new PaymentBinding3(component, view);
              }
              throw new IllegalArgumentException("The tag for item_me_create_agreement_card is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMMECREATEGIFTCARD: {
              if ("layout/item_me_create_giftcard_0".equals(tag)) {
                return new PaymentGiftCardsBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for item_me_create_giftcard is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMMECREATEMOBILEPAY: {
              if ("layout/item_me_create_mobilepay_0".equals(tag)) {
                return new PaymentMobilePayBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for item_me_create_mobilepay is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMMECREATEPAYMENT: {
              if ("layout/item_me_create_payment_0".equals(tag)) {
                return new PaymentBinding7(component, view);
              }
              throw new IllegalArgumentException("The tag for item_me_create_payment is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMMECREATEPAYMENTCARD: {
              if ("layout/item_me_create_payment_card_0".equals(tag)) {
                return new PaymentCardsBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for item_me_create_payment_card is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMMEDIGITALCARD: {
              if ("layout/item_me_digital_card_0".equals(tag)) {
                return new PaymentListBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for item_me_digital_card is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMMEFAVORITELOCATIONS: {
              if ("layout/item_me_favorite_locations_0".equals(tag)) {
                return new UserCardBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for item_me_favorite_locations is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMMEMYOK: {
              if ("layout/item_me_my_ok_0".equals(tag)) {
                return new UserHeaderBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for item_me_my_ok is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMMEPAYMENT: {
              if ("layout/item_me_payment_0".equals(tag)) {
                return new UserCardBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for item_me_payment is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMMERECEIPTS: {
              if ("layout/item_me_receipts_0".equals(tag)) {
                return new UserReceiptBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for item_me_receipts is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMMESPONSOR: {
              if ("layout/item_me_sponsor_0".equals(tag)) {
                return new SponsorCardBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for item_me_sponsor is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMMESSAGE: {
              if ("layout/item_message_0".equals(tag)) {
                return new MessageItemBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for item_message is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMMULTIPLECHARGINGSTATION: {
              if ("layout/item_multiple_charging_station_0".equals(tag)) {
                return new ItemMultipleChargingLocationBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for item_multiple_charging_station is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMMULTIPLESTATION: {
              if ("layout/item_multiple_station_0".equals(tag)) {
                return new StationItemBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for item_multiple_station is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMONBOARDINGMESSAGE: {
              if ("layout/item_onboarding_message_0".equals(tag)) {
                return new OnboardingMessageBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for item_onboarding_message is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMONBOARDINGTASK: {
              if ("layout/item_onboarding_task_0".equals(tag)) {
                return new OnboardingTaskListBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for item_onboarding_task is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMONBOARDINGTASKADDCOOP: {
              if ("layout/item_onboarding_task_addcoop_0".equals(tag)) {
                return new TaskItemAddCoopBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for item_onboarding_task_addcoop is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMONBOARDINGTASKADDPAYMENTMETHOD: {
              if ("layout/item_onboarding_task_addpaymentmethod_0".equals(tag)) {
                return new TaskItemAddPaymentMethodBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for item_onboarding_task_addpaymentmethod is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMONBOARDINGTASKADDSPONSOR: {
              if ("layout/item_onboarding_task_addsponsor_0".equals(tag)) {
                return new SponsorTaskBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for item_onboarding_task_addsponsor is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMONBOARDINGTASKADDVEHICLE: {
              if ("layout/item_onboarding_task_addvehicle_0".equals(tag)) {
                return new TaskItemAddVehicleBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for item_onboarding_task_addvehicle is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMOTHERRECEIPT: {
              if ("layout/item_other_receipt_0".equals(tag)) {
                return new OtherReceiptBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for item_other_receipt is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMPARKINGAREANOTSELECTEDITEM: {
              if ("layout/item_parking_area_not_selected_item_0".equals(tag)) {
                return new ParkingAreaNoSelectedItemBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for item_parking_area_not_selected_item is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMPARKINGAREASELECTIONITEM: {
              if ("layout/item_parking_area_selection_item_0".equals(tag)) {
                return new ParkingAreaSelectionItemBinding2(component, view);
              }
              throw new IllegalArgumentException("The tag for item_parking_area_selection_item is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMPARKINGSELECTIONSUGGESTIONENDTIMEITEM: {
              if ("layout/item_parking_selection_suggestion_endtime_item_0".equals(tag)) {
                return new ParkingEndTimeSuggestionItemBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for item_parking_selection_suggestion_endtime_item is invalid. Received: " + tag);
            }
            // item_preferred_create_card maps to 99 and builds PaymentMethodItemBinding.
            // item_preferred_payment at 101 builds PaymentMethodItemBinding2 in
            // internalGetViewDataBinder2, so the two are two ids apart but in different blocks.
            case  LAYOUT_ITEMPREFERREDCREATECARD: {
              if ("layout/item_preferred_create_card_0".equals(tag)) {
                return new PaymentMethodItemBinding(component, view);
              }
              throw new IllegalArgumentException("The tag for item_preferred_create_card is invalid. Received: " + tag);
            }
            // Last id of block 1, since (100 - 1) / 50 = 1. item_preferred_create_vehicle is
            // matched here and builds CreateVehicleBindingImpl, and the next id, 101, is sent to
            // internalGetViewDataBinder2.
            case  LAYOUT_ITEMPREFERREDCREATEVEHICLE: {
              if ("layout/item_preferred_create_vehicle_0".equals(tag)) {
                return new CreateVehicleBindingImpl(component, view);
              }
              throw new IllegalArgumentException("The tag for item_preferred_create_vehicle is invalid. Received: " + tag);
            }
          }
          // Plays the same role as the null after block 0: a local id in 51 to 100 without a case
          // would end here.
          return null;
        }
        // Ids 101 to 150 go to internalGetViewDataBinder2. The return passes on whatever that
        // method produces: a binding, an IllegalArgumentException from a tag mismatch, or null.
        case 2: {
          return internalGetViewDataBinder2(component, view, localizedLayoutId, tag);
        }
        // Ids 151 to 200. The tag passed on is the non-null value checked above, so the helper's
        // equals tests see the real tag.
        case 3: {
          return internalGetViewDataBinder3(component, view, localizedLayoutId, tag);
        }
        // Ids 201 to 250, the last block. Its helper has no case beyond 250.
        case 4: {
          return internalGetViewDataBinder4(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for any layoutId whose lookup gives 0, and for an index that matches no case.
    // Returning null rather than throwing is how this method reports that it has no binding for
    // the layout.
    return null;
  }

  /**
   * Reverse lookup from a root tag string, such as "layout/activity_cars_0", to the R.layout id it
   * belongs to. It returns 0 for a null tag and for any string not in InnerLayoutIdLookup, so 0 is
   * the only value that means the tag is not one of this module's.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap.get would accept a null key and simply find nothing. The early return only makes the
    // 0 result explicit and skips the map.
    if (tag == null) {
      return 0;
    }
    // Every key in the map ends in "_0". Any string outside those 250 keys returns null from get.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes the Integer. The null test has to come first, because unboxing null would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Array form of the lookup. It returns null for a null or empty array, and for a layout of this
   * module it only checks that the first view has a tag. No layout here is resolved from several
   * views, so the result is null in every case that does not throw.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before views[0] is read, so an empty array returns null instead of throwing
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table and the same rule as the single-view method: an absent key reads back as
    // 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view is inspected. Tags on the other views in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Both a known layout whose first view is tagged and an unknown layout end here with null.
    return null;
  }

  /**
   * Maps a binding variable id to its name using InnerBrLookup. Ids 0 to 4 give their names, for
   * example 3 gives "viewModel". SparseArray.get returns null for any other id, and that null is
   * returned as is.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers this one depends on, each a new instance created on every call. The result
   * is a new mutable ArrayList each time, so a caller may change it without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 22 equals the number of add calls below, so the backing array is allocated once and
    // never grown.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(22);
    // The androidx base adapters mapper comes first. The list keeps the order of the add calls,
    // and that is the order anyone walking it sees.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new dk.brarono.cachekit.DataBinderMapperImpl());
    result.add(new dk.brarono.cardmigrator.DataBinderMapperImpl());
    result.add(new dk.brarono.dk.onboarding_kit.DataBinderMapperImpl());
    result.add(new dk.brarono.evchargingkit.DataBinderMapperImpl());
    result.add(new dk.brarono.okarrivalkit.DataBinderMapperImpl());
    result.add(new dk.brarono.okbilistkit.DataBinderMapperImpl());
    result.add(new dk.brarono.okdevicekit.DataBinderMapperImpl());
    result.add(new dk.brarono.okservicetimekit.DataBinderMapperImpl());
    result.add(new dk.brarono.okstationskit.DataBinderMapperImpl());
    result.add(new dk.brarono.parkingkit.DataBinderMapperImpl());
    result.add(new dk.brarono.platformkit.DataBinderMapperImpl());
    result.add(new dk.brarono.sharedapplication.DataBinderMapperImpl());
    result.add(new dk.brarono.smartdirectionskit.DataBinderMapperImpl());
    result.add(new dk.brarono.trackingkit.DataBinderMapperImpl());
    result.add(new dk.brarono.transition_kit.DataBinderMapperImpl());
    result.add(new dk.brarono.utilitieskit.DataBinderMapperImpl());
    // Two mappers from the bindingcollectionadapter2 packages: one for the core package and one
    // for its recyclerview package.
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    result.add(new shape.dk.okbil.applogging.DataBinderMapperImpl());
    result.add(new shape.dk.okbil.extendparkingnotification.DataBinderMapperImpl());
    result.add(new shape.dk.okbil.richnotificationkit.DataBinderMapperImpl());
    return result;
  }

  /**
   * Variable-id-to-name table behind convertBrIdToString. Its keys are the dense integers 0 to 4.
   */
  public static class InnerBrLookup {
    /**
     * Capacity 5 matches the five puts below, so filling the array does not grow it.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      // Key 0 is the data binding library's reserved "_all" id, which stands for a change to every
      // property at once rather than to a single named one.
      sKeys.put(0, "_all");
      sKeys.put(1, "index");
      sKeys.put(2, "parkingAreaViewModel");
      sKeys.put(3, "viewModel");
      // Highest key. convertBrIdToString(5), or any larger id, returns null because
      // SparseArray.get finds no entry.
      sKeys.put(4, "vm");
    }
  }

  /**
   * Tag-string-to-resource-id table behind getLayoutId, the reverse of the check each case
   * performs. Its keys use the same "layout/<name>_0" strings that the cases compare against, and
   * its values are R.layout ids like the keys of INTERNAL_LAYOUT_ID_LOOKUP.
   */
  public static class InnerLayoutIdLookup {
    /**
     * 250 entries, one per LAYOUT_ constant.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(250);

    static {
      // A HashMap with initial capacity 250 gets a table of 256 buckets. With the default load
      // factor of 0.75, its resize threshold is 192, so filling it with 250 entries rehashes it
      // once, to 512 buckets, during this block. A put on a key already present replaces the old
      // value.
      sKeys.put("layout/activity_cars_0", R.layout.activity_cars);
      sKeys.put("layout/activity_credit_agreement_list_0", R.layout.activity_credit_agreement_list);
      sKeys.put("layout/activity_demo_0", R.layout.activity_demo);
      sKeys.put("layout/activity_faq_0", R.layout.activity_faq);
      sKeys.put("layout/activity_favorite_locations_0", R.layout.activity_favorite_locations);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_messages_settings_0", R.layout.activity_messages_settings);
      sKeys.put("layout/activity_parking_search_0", R.layout.activity_parking_search);
      sKeys.put("layout/activity_payment_0", R.layout.activity_payment);
      sKeys.put("layout/activity_receipts_0", R.layout.activity_receipts);
      sKeys.put("layout/activity_receipts_details_0", R.layout.activity_receipts_details);
      sKeys.put("layout/activity_receipts_details_content_0", R.layout.activity_receipts_details_content);
      sKeys.put("layout/activity_receipts_details_coopcard_0", R.layout.activity_receipts_details_coopcard);
      sKeys.put("layout/activity_receipts_details_note_0", R.layout.activity_receipts_details_note);
      sKeys.put("layout/activity_receipts_details_payment_0", R.layout.activity_receipts_details_payment);
      sKeys.put("layout/activity_receipts_details_sponsor_club_0", R.layout.activity_receipts_details_sponsor_club);
      sKeys.put("layout/activity_receipts_details_station_info_0", R.layout.activity_receipts_details_station_info);
      sKeys.put("layout/activity_receipts_details_transaction_0", R.layout.activity_receipts_details_transaction);
      sKeys.put("layout/activity_receipts_details_transaction_timedetails_0", R.layout.activity_receipts_details_transaction_timedetails);
      sKeys.put("layout/activity_sponsor_0", R.layout.activity_sponsor);
      sKeys.put("layout/activity_sponsor_clubs_0", R.layout.activity_sponsor_clubs);
      sKeys.put("layout/activity_station_search_0", R.layout.activity_station_search);
      sKeys.put("layout/activity_terms_0", R.layout.activity_terms);
      sKeys.put("layout/address_search_card_0", R.layout.address_search_card);
      sKeys.put("layout/card_parking_0", R.layout.card_parking);
      sKeys.put("layout/card_parking_areacode_0", R.layout.card_parking_areacode);
      sKeys.put("layout/card_parking_item_0", R.layout.card_parking_item);
      sKeys.put("layout/card_popover_view_parking_0", R.layout.card_popover_view_parking);
      sKeys.put("layout/card_popover_view_parking_header_0", R.layout.card_popover_view_parking_header);
      sKeys.put("layout/contact_0", R.layout.contact);
      sKeys.put("layout/custom_tab_dot_0", R.layout.custom_tab_dot);
      sKeys.put("layout/custom_tab_finished_view_0", R.layout.custom_tab_finished_view);
      sKeys.put("layout/custom_tab_view_0", R.layout.custom_tab_view);
      sKeys.put("layout/dialog_giftcard_campaign_0", R.layout.dialog_giftcard_campaign);
      sKeys.put("layout/divider_0", R.layout.divider);
      sKeys.put("layout/divider_settings_0", R.layout.divider_settings);
      sKeys.put("layout/ev_arrival2x_item_medium_0", R.layout.ev_arrival2x_item_medium);
      sKeys.put("layout/ev_charging_location_list_item_0", R.layout.ev_charging_location_list_item);
      sKeys.put("layout/ev_charging_onboarding_0", R.layout.ev_charging_onboarding);
      sKeys.put("layout/ev_cluster_item_default_0", R.layout.ev_cluster_item_default);
      sKeys.put("layout/ev_cluster_item_large_0", R.layout.ev_cluster_item_large);
      sKeys.put("layout/ev_cluster_item_medium_0", R.layout.ev_cluster_item_medium);
      sKeys.put("layout/ev_cluster_item_outoforder_0", R.layout.ev_cluster_item_outoforder);
      sKeys.put("layout/ev_cluster_item_small_0", R.layout.ev_cluster_item_small);
      sKeys.put("layout/ev_debug_0", R.layout.ev_debug);
      sKeys.put("layout/ev_debug_connector_status_0", R.layout.ev_debug_connector_status);
      sKeys.put("layout/ev_debug_connector_status_item_view_0", R.layout.ev_debug_connector_status_item_view);
      sKeys.put("layout/ev_debug_flow_0", R.layout.ev_debug_flow);
      sKeys.put("layout/ev_debug_locations_0", R.layout.ev_debug_locations);
      sKeys.put("layout/ev_debug_locations_item_view_0", R.layout.ev_debug_locations_item_view);
      sKeys.put("layout/ev_debug_session_status_0", R.layout.ev_debug_session_status);
      sKeys.put("layout/ev_debug_session_status_item_view_0", R.layout.ev_debug_session_status_item_view);
      sKeys.put("layout/ev_debug_sessions_0", R.layout.ev_debug_sessions);
      sKeys.put("layout/ev_debug_sessions_item_view_0", R.layout.ev_debug_sessions_item_view);
      sKeys.put("layout/ev_debug_stations_0", R.layout.ev_debug_stations);
      sKeys.put("layout/ev_debug_stations_item_view_0", R.layout.ev_debug_stations_item_view);
      sKeys.put("layout/ev_onboarding_speed_0", R.layout.ev_onboarding_speed);
      sKeys.put("layout/facility_0", R.layout.facility);
      sKeys.put("layout/fav_location_map_list_item_0", R.layout.fav_location_map_list_item);
      sKeys.put("layout/fav_locations_map_list_item_add_0", R.layout.fav_locations_map_list_item_add);
      sKeys.put("layout/fav_locations_map_view_0", R.layout.fav_locations_map_view);
      sKeys.put("layout/favorite_locations_add_view_0", R.layout.favorite_locations_add_view);
      sKeys.put("layout/favorite_locations_edit_view_0", R.layout.favorite_locations_edit_view);
      sKeys.put("layout/favorite_locations_icons_view_0", R.layout.favorite_locations_icons_view);
      sKeys.put("layout/favorite_locations_notification_view_0", R.layout.favorite_locations_notification_view);
      sKeys.put("layout/footer_margin_layout_0", R.layout.footer_margin_layout);
      sKeys.put("layout/free_subscription_vehicle_view_0", R.layout.free_subscription_vehicle_view);
      sKeys.put("layout/full_screen_error_0", R.layout.full_screen_error);
      sKeys.put("layout/item_ev_receipt_0", R.layout.item_ev_receipt);
      sKeys.put("layout/item_headers_0", R.layout.item_headers);
      sKeys.put("layout/item_list_station_0", R.layout.item_list_station);
      sKeys.put("layout/item_me_admin_my_ok_0", R.layout.item_me_admin_my_ok);
      sKeys.put("layout/item_me_cars_0", R.layout.item_me_cars);
      sKeys.put("layout/item_me_coop_0", R.layout.item_me_coop);
      sKeys.put("layout/item_me_create_agreement_card_0", R.layout.item_me_create_agreement_card);
      sKeys.put("layout/item_me_create_giftcard_0", R.layout.item_me_create_giftcard);
      sKeys.put("layout/item_me_create_mobilepay_0", R.layout.item_me_create_mobilepay);
      sKeys.put("layout/item_me_create_payment_0", R.layout.item_me_create_payment);
      sKeys.put("layout/item_me_create_payment_card_0", R.layout.item_me_create_payment_card);
      sKeys.put("layout/item_me_digital_card_0", R.layout.item_me_digital_card);
      sKeys.put("layout/item_me_favorite_locations_0", R.layout.item_me_favorite_locations);
      sKeys.put("layout/item_me_my_ok_0", R.layout.item_me_my_ok);
      sKeys.put("layout/item_me_payment_0", R.layout.item_me_payment);
      sKeys.put("layout/item_me_receipts_0", R.layout.item_me_receipts);
      sKeys.put("layout/item_me_sponsor_0", R.layout.item_me_sponsor);
      sKeys.put("layout/item_message_0", R.layout.item_message);
      sKeys.put("layout/item_multiple_charging_station_0", R.layout.item_multiple_charging_station);
      sKeys.put("layout/item_multiple_station_0", R.layout.item_multiple_station);
      sKeys.put("layout/item_onboarding_message_0", R.layout.item_onboarding_message);
      sKeys.put("layout/item_onboarding_task_0", R.layout.item_onboarding_task);
      sKeys.put("layout/item_onboarding_task_addcoop_0", R.layout.item_onboarding_task_addcoop);
      sKeys.put("layout/item_onboarding_task_addpaymentmethod_0", R.layout.item_onboarding_task_addpaymentmethod);
      sKeys.put("layout/item_onboarding_task_addsponsor_0", R.layout.item_onboarding_task_addsponsor);
      sKeys.put("layout/item_onboarding_task_addvehicle_0", R.layout.item_onboarding_task_addvehicle);
      sKeys.put("layout/item_other_receipt_0", R.layout.item_other_receipt);
      sKeys.put("layout/item_parking_area_not_selected_item_0", R.layout.item_parking_area_not_selected_item);
      sKeys.put("layout/item_parking_area_selection_item_0", R.layout.item_parking_area_selection_item);
      sKeys.put("layout/item_parking_selection_suggestion_endtime_item_0", R.layout.item_parking_selection_suggestion_endtime_item);
      sKeys.put("layout/item_preferred_create_card_0", R.layout.item_preferred_create_card);
      sKeys.put("layout/item_preferred_create_vehicle_0", R.layout.item_preferred_create_vehicle);
      sKeys.put("layout/item_preferred_payment_0", R.layout.item_preferred_payment);
      sKeys.put("layout/item_preferred_vehicle_0", R.layout.item_preferred_vehicle);
      sKeys.put("layout/item_receipt_0", R.layout.item_receipt);
      sKeys.put("layout/item_receipt_header_0", R.layout.item_receipt_header);
      sKeys.put("layout/item_receipt_parking_0", R.layout.item_receipt_parking);
      sKeys.put("layout/item_receipt_share_email_0", R.layout.item_receipt_share_email);
      sKeys.put("layout/item_receipt_wash_0", R.layout.item_receipt_wash);
      sKeys.put("layout/item_recommended_free_wash_0", R.layout.item_recommended_free_wash);
      sKeys.put("layout/item_recommended_giftcard_0", R.layout.item_recommended_giftcard);
      sKeys.put("layout/item_recommended_payment_header_0", R.layout.item_recommended_payment_header);
      sKeys.put("layout/item_recommended_wash_payment_header_0", R.layout.item_recommended_wash_payment_header);
      sKeys.put("layout/item_settings_contact_0", R.layout.item_settings_contact);
      sKeys.put("layout/item_settings_demo_0", R.layout.item_settings_demo);
      sKeys.put("layout/item_settings_faq_0", R.layout.item_settings_faq);
      sKeys.put("layout/item_settings_message_0", R.layout.item_settings_message);
      sKeys.put("layout/item_settings_rate_0", R.layout.item_settings_rate);
      sKeys.put("layout/item_settings_share_0", R.layout.item_settings_share);
      sKeys.put("layout/item_settings_terms_0", R.layout.item_settings_terms);
      sKeys.put("layout/item_share_sponsor_0", R.layout.item_share_sponsor);
      sKeys.put("layout/item_shared_vehicle_0", R.layout.item_shared_vehicle);
      sKeys.put("layout/item_shared_vehicle_header_0", R.layout.item_shared_vehicle_header);
      sKeys.put("layout/item_sponsor_card_other_0", R.layout.item_sponsor_card_other);
      sKeys.put("layout/item_sponsor_card_private_0", R.layout.item_sponsor_card_private);
      sKeys.put("layout/item_station_0", R.layout.item_station);
      sKeys.put("layout/item_station_previous_0", R.layout.item_station_previous);
      sKeys.put("layout/item_support_club_0", R.layout.item_support_club);
      sKeys.put("layout/item_wash_product_0", R.layout.item_wash_product);
      sKeys.put("layout/item_wash_product_addon_0", R.layout.item_wash_product_addon);
      sKeys.put("layout/map_parking_pin_0", R.layout.map_parking_pin);
      sKeys.put("layout/nearby_services_button_0", R.layout.nearby_services_button);
      sKeys.put("layout/nearby_services_button_facility_0", R.layout.nearby_services_button_facility);
      sKeys.put("layout/new_onboarding_giftcard_view_0", R.layout.new_onboarding_giftcard_view);
      sKeys.put("layout/new_onboarding_normal_flow_page_view_0", R.layout.new_onboarding_normal_flow_page_view);
      sKeys.put("layout/new_onboarding_user_login_page_view_0", R.layout.new_onboarding_user_login_page_view);
      sKeys.put("layout/new_onboarding_welcome_page_view_0", R.layout.new_onboarding_welcome_page_view);
      sKeys.put("layout/onboarding_giftcard_activation_view_0", R.layout.onboarding_giftcard_activation_view);
      sKeys.put("layout/onboarding_tasks_list_0", R.layout.onboarding_tasks_list);
      sKeys.put("layout/onboarding_tasks_view_0", R.layout.onboarding_tasks_view);
      sKeys.put("layout/parking_area_0", R.layout.parking_area);
      sKeys.put("layout/parking_product_selection_endtime_suggestion_view_0", R.layout.parking_product_selection_endtime_suggestion_view);
      sKeys.put("layout/payment_vehicle_view_0", R.layout.payment_vehicle_view);
      sKeys.put("layout/point_of_interest_info_card_0", R.layout.point_of_interest_info_card);
      sKeys.put("layout/point_of_interest_info_card_facility_0", R.layout.point_of_interest_info_card_facility);
      sKeys.put("layout/receipt_share_view_0", R.layout.receipt_share_view);
      sKeys.put("layout/share_sponsor_club_list_0", R.layout.share_sponsor_club_list);
      sKeys.put("layout/smart_directions_button_0", R.layout.smart_directions_button);
      sKeys.put("layout/station_adresse_view_0", R.layout.station_adresse_view);
      sKeys.put("layout/station_products_section_0", R.layout.station_products_section);
      sKeys.put("layout/station_wash_hall_information_view_0", R.layout.station_wash_hall_information_view);
      sKeys.put("layout/view_alternativ_login_0", R.layout.view_alternativ_login);
      sKeys.put("layout/view_compose_compatibility_0", R.layout.view_compose_compatibility);
      sKeys.put("layout/view_date_time_picker_0", R.layout.view_date_time_picker);
      sKeys.put("layout/view_facility_widget_0", R.layout.view_facility_widget);
      sKeys.put("layout/view_filter_widget_0", R.layout.view_filter_widget);
      sKeys.put("layout/view_headerless_compose_compatibility_0", R.layout.view_headerless_compose_compatibility);
      sKeys.put("layout/view_login_card_0", R.layout.view_login_card);
      sKeys.put("layout/view_login_card_complete_profile_creation_0", R.layout.view_login_card_complete_profile_creation);
      sKeys.put("layout/view_login_card_consent_0", R.layout.view_login_card_consent);
      sKeys.put("layout/view_login_card_create_password_0", R.layout.view_login_card_create_password);
      sKeys.put("layout/view_login_card_email_activation_0", R.layout.view_login_card_email_activation);
      sKeys.put("layout/view_login_card_existing_user_0", R.layout.view_login_card_existing_user);
      sKeys.put("layout/view_login_card_logged_in_0", R.layout.view_login_card_logged_in);
      sKeys.put("layout/view_login_card_user_info_0", R.layout.view_login_card_user_info);
      sKeys.put("layout/view_login_first_0", R.layout.view_login_first);
      sKeys.put("layout/view_login_map_card_0", R.layout.view_login_map_card);
      sKeys.put("layout/view_login_suggestion_card_0", R.layout.view_login_suggestion_card);
      sKeys.put("layout/view_message_0", R.layout.view_message);
      sKeys.put("layout/view_message_step_0", R.layout.view_message_step);
      sKeys.put("layout/view_onboarding_message_0", R.layout.view_onboarding_message);
      sKeys.put("layout/view_page_card_multiple_charging_stations_0", R.layout.view_page_card_multiple_charging_stations);
      sKeys.put("layout/view_page_card_multiple_stations_0", R.layout.view_page_card_multiple_stations);
      sKeys.put("layout/view_page_card_station_payment_0", R.layout.view_page_card_station_payment);
      sKeys.put("layout/view_page_card_station_recommended_payment_0", R.layout.view_page_card_station_recommended_payment);
      sKeys.put("layout/view_page_card_station_wash_recommended_payment_0", R.layout.view_page_card_station_wash_recommended_payment);
      sKeys.put("layout/view_page_card_stay_in_car_0", R.layout.view_page_card_stay_in_car);
      sKeys.put("layout/view_page_card_vehicles_0", R.layout.view_page_card_vehicles);
      sKeys.put("layout/view_page_ev_nfc_scanning_0", R.layout.view_page_ev_nfc_scanning);
      sKeys.put("layout/view_page_ev_popover_0", R.layout.view_page_ev_popover);
      sKeys.put("layout/view_page_ev_popover_content_0", R.layout.view_page_ev_popover_content);
      sKeys.put("layout/view_page_ev_progress_0", R.layout.view_page_ev_progress);
      sKeys.put("layout/view_page_ev_qr_camera_0", R.layout.view_page_ev_qr_camera);
      sKeys.put("layout/view_page_ev_qr_manual_input_0", R.layout.view_page_ev_qr_manual_input);
      sKeys.put("layout/view_page_find_0", R.layout.view_page_find);
      sKeys.put("layout/view_page_find_map_0", R.layout.view_page_find_map);
      sKeys.put("layout/view_page_free_ev_charging_0", R.layout.view_page_free_ev_charging);
      sKeys.put("layout/view_page_map_onboarding_profile_dialog_0", R.layout.view_page_map_onboarding_profile_dialog);
      sKeys.put("layout/view_page_me_0", R.layout.view_page_me);
      sKeys.put("layout/view_page_me_coop_details_membership_0", R.layout.view_page_me_coop_details_membership);
      sKeys.put("layout/view_page_me_coop_membership_0", R.layout.view_page_me_coop_membership);
      sKeys.put("layout/view_page_me_create_ok_card_0", R.layout.view_page_me_create_ok_card);
      sKeys.put("layout/view_page_me_create_vehicle_0", R.layout.view_page_me_create_vehicle);
      sKeys.put("layout/view_page_me_details_ok_card_0", R.layout.view_page_me_details_ok_card);
      sKeys.put("layout/view_page_me_edit_vehicle_0", R.layout.view_page_me_edit_vehicle);
      sKeys.put("layout/view_page_me_profile_0", R.layout.view_page_me_profile);
      sKeys.put("layout/view_page_messages_0", R.layout.view_page_messages);
      sKeys.put("layout/view_page_navigation_step_faq_0", R.layout.view_page_navigation_step_faq);
      sKeys.put("layout/view_page_navigation_step_fuel_progress_0", R.layout.view_page_navigation_step_fuel_progress);
      sKeys.put("layout/view_page_navigation_step_odometer_0", R.layout.view_page_navigation_step_odometer);
      sKeys.put("layout/view_page_navigation_step_pin_code_0", R.layout.view_page_navigation_step_pin_code);
      sKeys.put("layout/view_page_navigation_step_products_0", R.layout.view_page_navigation_step_products);
      sKeys.put("layout/view_page_navigation_step_receipt_0", R.layout.view_page_navigation_step_receipt);
      sKeys.put("layout/view_page_navigation_step_shared_vehicle_0", R.layout.view_page_navigation_step_shared_vehicle);
      sKeys.put("layout/view_page_navigation_step_taktwash_progress_0", R.layout.view_page_navigation_step_taktwash_progress);
      sKeys.put("layout/view_page_navigation_step_wash_confirmation_0", R.layout.view_page_navigation_step_wash_confirmation);
      sKeys.put("layout/view_page_navigation_step_wash_products_0", R.layout.view_page_navigation_step_wash_products);
      sKeys.put("layout/view_page_navigation_step_wash_progress_0", R.layout.view_page_navigation_step_wash_progress);
      sKeys.put("layout/view_page_parking_progress_step_0", R.layout.view_page_parking_progress_step);
      sKeys.put("layout/view_page_parking_search_area_code_0", R.layout.view_page_parking_search_area_code);
      sKeys.put("layout/view_page_parking_step_product_selection_0", R.layout.view_page_parking_step_product_selection);
      sKeys.put("layout/view_page_parking_transaction_step_0", R.layout.view_page_parking_transaction_step);
      sKeys.put("layout/view_page_payment_pin_step_0", R.layout.view_page_payment_pin_step);
      sKeys.put("layout/view_page_payment_web_step_0", R.layout.view_page_payment_web_step);
      sKeys.put("layout/view_page_settings_0", R.layout.view_page_settings);
      sKeys.put("layout/view_page_video_0", R.layout.view_page_video);
      sKeys.put("layout/view_parking_area_distance_verification_0", R.layout.view_parking_area_distance_verification);
      sKeys.put("layout/view_parking_area_selector_0", R.layout.view_parking_area_selector);
      sKeys.put("layout/view_parking_initial_product_step_0", R.layout.view_parking_initial_product_step);
      sKeys.put("layout/view_parking_process_indicator_0", R.layout.view_parking_process_indicator);
      sKeys.put("layout/view_parking_receipt_note_0", R.layout.view_parking_receipt_note);
      sKeys.put("layout/view_parking_service_area_message_0", R.layout.view_parking_service_area_message);
      sKeys.put("layout/view_paymentmethod_message_0", R.layout.view_paymentmethod_message);
      sKeys.put("layout/view_permission_request_with_actions_0", R.layout.view_permission_request_with_actions);
      sKeys.put("layout/view_process_container_0", R.layout.view_process_container);
      sKeys.put("layout/view_process_indicator_0", R.layout.view_process_indicator);
      sKeys.put("layout/view_product_ev_item_0", R.layout.view_product_ev_item);
      sKeys.put("layout/view_product_item_0", R.layout.view_product_item);
      sKeys.put("layout/view_restart_parking_0", R.layout.view_restart_parking);
      sKeys.put("layout/view_search_field_0", R.layout.view_search_field);
      sKeys.put("layout/view_share_receipt_0", R.layout.view_share_receipt);
      sKeys.put("layout/view_station_information_filter_widget_0", R.layout.view_station_information_filter_widget);
      sKeys.put("layout/view_suggestion_validation_0", R.layout.view_suggestion_validation);
      sKeys.put("layout/view_time_picker_0", R.layout.view_time_picker);
      sKeys.put("layout/view_validation_0", R.layout.view_validation);
      sKeys.put("layout/view_value_picker_0", R.layout.view_value_picker);
      sKeys.put("layout/viewmodel_item_agreement_cards_0", R.layout.viewmodel_item_agreement_cards);
      sKeys.put("layout/viewmodel_item_agreement_cards_header_0", R.layout.viewmodel_item_agreement_cards_header);
      sKeys.put("layout/viewmodel_item_cards_0", R.layout.viewmodel_item_cards);
      sKeys.put("layout/viewmodel_item_cards_gift_0", R.layout.viewmodel_item_cards_gift);
      sKeys.put("layout/viewmodel_item_faq_0", R.layout.viewmodel_item_faq);
      sKeys.put("layout/viewmodel_item_favorite_location_0", R.layout.viewmodel_item_favorite_location);
      sKeys.put("layout/viewmodel_item_free_subscription_0", R.layout.viewmodel_item_free_subscription);
      sKeys.put("layout/viewmodel_item_free_wash_details_0", R.layout.viewmodel_item_free_wash_details);
      sKeys.put("layout/viewmodel_item_payment_card_0", R.layout.viewmodel_item_payment_card);
      sKeys.put("layout/viewmodel_item_vehicle_0", R.layout.viewmodel_item_vehicle);
      // As in INTERNAL_LAYOUT_ID_LOOKUP, the address search entries come last. HashMap lookups
      // ignore insertion order, so their position has no effect on getLayoutId.
      sKeys.put("layout/address_search_content_0", R.layout.address_search_content);
      sKeys.put("layout/address_search_header_0", R.layout.address_search_header);
      sKeys.put("layout/filtered_address_search_0", R.layout.filtered_address_search);
      sKeys.put("layout/address_search_content_item_0", R.layout.address_search_content_item);
      sKeys.put("layout/address_search_content_item_favorite_0", R.layout.address_search_content_item_favorite);
      // Last of the 250 entries. getLayoutId("layout/address_search_content_item_previous_0")
      // returns R.layout.address_search_content_item_previous, which INTERNAL_LAYOUT_ID_LOOKUP
      // maps to 250.
      sKeys.put("layout/address_search_content_item_previous_0", R.layout.address_search_content_item_previous);
    }
  }
}
