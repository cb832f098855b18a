/*
 * Collects endpoint names and a few absolute addresses as compile-time string constants, loosely
 * grouped by comment headings. Most values are bare method names with no scheme or host, and each
 * is meant to be used exactly as spelled, including its mixed letter case and version suffixes
 * such as V2 or V3. The FAQ entries and MY_OK_URL are instead complete addresses. Because these
 * are const val, their values are inlined into callers at compile time, so a change needs
 * dependent modules rebuilt before it takes effect there.
 */
package dk.brarono.okbilistkit.network

object APIConstants {
    const val ADDRESS = "OpretNyKunde"
    const val DELETE_VEHICLE = "SletKoeretoej"
    const val UPDATE_PAYMENT_CARD = "OpdaterBetalingskort"
    const val REGISTER_PAYMENT_CARD_FINALIZE = "RegistrerBetalingskort"
    const val REGISTER_PAYMENT_CARD_INITIALIZE = "InitierBetalingskortRegistreringV2"
    const val SEARCH_VEHICLE = "SoegKoeretoej"
    const val UPDATE_FAVORITE_LOCATION = "OpdaterFavoritlokation"
    const val DELETE_FAVORITE_LOCATION = "SletFavoritlokation"
    const val ADD_FAVORITE_LOCATION = "OpretFavoritlokation"
    const val ADD_FAVORITE_LOCATION_NOTIFICATION = "TilmeldFavoritlokationTilNotifikation"
    const val REMOVE_FAVORITE_LOCATION_NOTIFICATION = "FrameldFavoritlokationNotifikation"
    const val OPEN_PUMP_MOBILE_PAY = "AabnStanderMobilePayV2"
    const val START_WASH_MOBILE_PAY = "StartVaskehalMobilePay"
    const val SAVE_QUICK_NOTE_RECEIPT = "GemKoebnoteMedKoebtoken"
    const val SAVE_FULL_NOTE_RECEIPT = "GemKoebNoteMedKoebIdentifikation"
    const val SHARE_QUICK_RECEIPT = "DelKvitteringMedKoebtoken"
    const val SHARE_FULL_RECEIPT = "DelKvitteringMedKoebIdentifikation"
    const val RETRIEVE_PARKING_AREAS = "HentParkeringsomraader"
    const val RETRIEVE_PARKING_SESSIONS = "HentIgangvaerendeParkeringer"
    const val REGISTER_CARD_MOBILEPAY = "registrermobilepayv2"
    const val GET_COOP_CAMPAIGN_LIST = "HentCoopKampagneListeV2"
    const val GET_BUSINESS_CARDS_TO_IMPORT = "HentKortListeSomKanImporteresTilErhvervsapp"
    const val GET_CARDS_FOR_IMPORT = "ImporterKortListeTilErhvervsappV2"
    /**
     * UPDATE_OK_CARD_SPONSOR and UPDATE_CLUB hold the same letters in different case; they are
     * separate constants and each is used exactly as spelled.
     */
    const val UPDATE_OK_CARD_SPONSOR = "opdaterkortsponsoraftale"
    const val UPDATE_CLUB = "OpdaterKortSponsoraftale"

    // Auth
    const val CREATE_USER = "opretbruger"
    const val LOGIN = "logind"
    const val LOGOUT = "logud"

    // Stations
    const val GET_STATIONS = "hentkonceptanlaegliste"

    // vehicles
    const val EDIT_VEHICLE = "OpdaterKoeretoej"
    const val REGISTER_VEHICLE = "OpretKoeretoej"

    const val UPDATE_DEVICE = "OpdaterDeviceOpsaetning"
    const val REGISTER_NEW_DEVICE = "RegistrerDevice"
    const val PULL_DEVICE = "HentDeviceOpsaetning"
    const val RETRIEVE_MESSAGES = "hentdevicebeskeder"
    const val READ_MESSAGE = "markerbeskedsomlaest"
    const val GET_LOCATION_MESSAGES = "HentLokationMeddelelseListe"

    // Cards
    const val GET_SHARED_VEHICLES = "hentdeltkortkoeretoejliste"
    /**
     * The unversioned and V2 receipt names are both kept, so a caller picks the version by
     * choosing the constant rather than through any flag.
     */
    const val GET_CARD_RECEIPTS = "HentKortkoebKvitteringListe"
    const val GET_CARD_RECEIPTS_V2 = "HentKortkoebKvitteringListeV2"
    const val GET_CAMPAIGN_INFORMATION = "HentKampagneoplysninger"
    const val PULL_OK_CARD = "hentkort"
    /**
     * The V3 suffix is part of the string itself, so moving to another version means editing the
     * value here, as with every other suffixed name.
     */
    const val REGISTER_CARD = "registrerkortV3"
    const val REGISTER_CARD_WITH_ACTIVATION_CODE = "registrerkortmedaktiveringskodeV3"
    const val UPDATE_OK_CARD = "opdaterkort"
    const val REGISTER_SHARED_CARD_WITH_ACTIVATION_CODE = "registrerdeltkortmedaktiveringskodeV3"
    const val DELETE_CARD = "SletKortregistrering"

    // devices
    const val GET_APPLICATION_SETTINGS = "hentappindstillinger"
    const val SHOULD_BLOCK_APP = "status"

    // Device validation
    const val INITIALIZE_VALIDATION = "InitierNemIdValidering"
    const val FINALIZE_VALIDATION = "RegistrerNemIdValidering"

    /**
     * Ends with a slash so that the concatenations below form a path segment, for example
     * BASE_URL_FOR_FAQ plus GetFaq ends in AppFaqService.asmx/GetFaq. Both operands are const, so
     * the sums are compile-time constants too.
     */
    const val BASE_URL_FOR_FAQ = "https://www.fuel-company.example/_layouts/app.faq/handlers/AppFaqService.asmx/"
    const val GET_FAQ = BASE_URL_FOR_FAQ + "GetFaq"
    const val GET_BUSINESS_FAQ = BASE_URL_FOR_FAQ + "GetErhvervFaq"
    const val GET_CLUBS = "hentsponsoraftaleliste"
    const val GET_LOGIN_TYPE = "hentlogindtypeV2"
    const val GET_FREE_WASH_SUBSCRIPTIONS = "HentDeviceFriVaskAbonnementer"
    const val GET_HAS_PARKED_PREVIOUSLY = "HarDeviceParkeringKoeb"
    const val REGISTER_EXISTING_DEVICE = "RegistrerDeviceEksisterendeApp"

    /**
     * A complete web address that carries its own query parameters and fragment, unlike the bare
     * endpoint names above.
     */
    const val MY_OK_URL = "https://www.fuel-company.example/my-page/login?r=/my-page&utm_source=app&utm_medium=referral&utm_content=app#/"

}
