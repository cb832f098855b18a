/*
 * Models an in-app message whose fields are mapped from Danish JSON keys through Gson's
 * @SerializedName, with its steps, actions, optional notification and optional location
 * requirement, and builds app-side messages in Creator from string and drawable resources. Whether
 * a message may be shown comes from canShow, which reads a per-message boolean in PreferenceStore
 * through LocationRequirement. withRequirementWasMet writes that boolean and returns an updated
 * copy, so it must run for a message's id before canShow can return true for a message with a
 * location requirement. isContentSimilarTo compares two messages by what the user sees rather than
 * by id. Every Creator factory reads SharedApplication.context, so that context must be available
 * before any factory runs.
 */
package dk.brarono.okbilistkit.entities.messages

import app.bootstrap.BuildConfig
import app.bootstrap.SharedApplication
import com.google.gson.annotations.SerializedName
import app.util.date.formatGenericDate as converteDateToString
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.entities.coop.QuateVik
import app.actions2.GeoPoint
import app.actions2.LatLngPoint
import preferences.PreferenceStore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class Message(
        @SerializedName("BeskedTitel")
        val title: String,
        @SerializedName("BeskedUndertitel")
        val subtitle: String,
        @SerializedName("BeskedNotifikation")
        val notification: Notification?,
        @SerializedName("BeskedTrinListe")
        val steps: List<Step>,
        @SerializedName("ErBeskedLaest")
        var isRead: Boolean = steps.isEmpty(),
        @SerializedName("BeskedHandlingListe")
        val action: List<Action>,
        @SerializedName("BeskedUdsendtTid")
        val date: String,
        @SerializedName("BeskedId")
        val messageId: String,
        val expiry: Date? = null,
        @SerializedName("BeskedLokation")
        val locationRequirement: LocationRequirement? = null,
        @SerializedName("Kampagnenavn")
        val campaignName: String?,
        @SerializedName("Beskednr")
        val messageNumber: Int?
) {
    /**
     * One button of a message, with a title and an optional url. The Creator factories pass both a
     * full https address and scheme-less paths of the form host/goto?..., so the url is not always
     * a complete web address.
     */
    data class Action(
            @SerializedName("BeskedHandlingTitel")
            val title: String,
            @SerializedName("BeskedHandlingUrl")
            val url: String?
    )

    /**
     * One page of a message's step list. Creator factories fill imageName with the full name that
     * Resources.getResourceName returns, of the form package:type/entry, except
     * messageForQuateVik, which passes a bare drawable entry name. isContentSimilarTo reads only
     * title and body, and only from the first step.
     */
    data class Step(
            @SerializedName("BeskedTrinTitel")
            val title: String,
            @SerializedName("BeskedTrinTekst")
            val body: String,
            @SerializedName("BeskedTrinBilledeUrl")
            val imageName: String,
            @SerializedName("BeskedTrinVideoUrl")
            val videoUrl: String?
    )

    /**
     * Optional notification texts. validUntilDate stays a raw string and is not parsed here.
     * addGarnoLorBusinessMessage is the only factory that builds one; it reuses that message's
     * title and subtitle and passes null for validUntilDate.
     */
    data class Notification(
            @SerializedName("BeskedNotifikationTitel")
            val notificationTitle: String,
            @SerializedName("BeskedNotifikationUndertitel")
            val notificationSubTitle: String,
            @SerializedName("BeskedNotifikationGyldigTilTid")
            val validUntilDate: String?
    )

    /**
     * A center and a radius in meters; nothing in this file reads the radius. latitude and
     * longitude are private and leave only through center(). The requirementWasMet property and
     * the requirementWasMet(messageId) function are separate sources: the property lives in this
     * instance, while the function reads PreferenceStore. canShow uses only the function, so
     * building a requirement with requirementWasMet = true does not by itself make a message
     * showable.
     */
    data class LocationRequirement(
            @SerializedName("Breddegrad")
            private val latitude: Double,
            @SerializedName("Laengdegrad")
            private val longitude: Double,
            @SerializedName("RadiusIMeter")
            val interestRadiusIsMeters: Double,
            val requirementWasMet: Boolean
    ) {

        /**
         * Wraps the id in parentheses, so messageId abc gives (abc)-locreq-cachekey. The key
         * depends only on the id, so two messages sharing an id share one stored flag. Changing
         * this format means flags written earlier are no longer found.
         */
        private fun requirementWasMetCacheKey(messageId: String) =
                "($messageId)-locreq-cachekey"

        /**
         * Builds a new LatLngPoint on each call, which is why isContentSimilarTo compares the
         * coordinates rather than the point objects.
         */
        fun center(): GeoPoint {
            return LatLngPoint(latitude, longitude)
        }

        /**
         * Falls back to false when nothing was ever stored for this id, so a located message stays
         * hidden until withRequirementWasMet has stored true for it.
         */
        fun requirementWasMet(messageId: String): Boolean {
            return PreferenceStore.getBoolean(requirementWasMetCacheKey(messageId), false)
        }

        /** Returns modified instance, not modifying self. */
        fun withRequirementWasMet(messageId: String, value: Boolean): LocationRequirement {
            // The store write happens before the copy, so the persisted flag changes even if the
            // caller drops the returned instance, and it applies to every Message with this id.
            PreferenceStore.putBoolean(requirementWasMetCacheKey(messageId), value)
            return copy(requirementWasMet = value)
        }
    }

    /**
     * The answer depends on shared preference state, not only on this object, so the same message
     * can switch from false to true after withRequirementWasMet runs for its id. A message without
     * a location requirement returns true.
     */
    fun canShow(): Boolean {

        locationRequirement?.let { loc ->
            // The stored location check for this message decides whether it may be shown
            return loc.requirementWasMet(messageId)
        }

        // There is no location requirement and we're good to go
        return true
    }

    /**
     * Two messages with different ids, dates, read flags, actions or notifications still count as
     * similar when their visible content matches. Later steps are compared only by count, so two
     * three-step messages that differ only in step two or three are similar. Example: both have
     * title A, subtitle B, no steps and no location, which gives sameStep true and sameCenter
     * true, so the result is true.
     */
    fun isContentSimilarTo(otherMessage: Message): Boolean {
        val myStep = this.steps.firstOrNull()
        val otherStep = otherMessage.steps.firstOrNull()
        // Both first steps missing counts as equal, and exactly one missing counts as different.
        // The infix and evaluates both sides without short-circuiting, and imageName and videoUrl
        // are ignored.
        val sameStep: Boolean = when (myStep) {
            is Message.Step -> when (otherStep) {
                is Message.Step -> (myStep.title == otherStep.title) and (myStep.body == otherStep.body)
                else -> false
            }
            else -> when (otherStep) {
                is Message.Step -> false
                else -> true
            }
        }
        val myCenter = locationRequirement?.center()
        val otherCenter = otherMessage.locationRequirement?.center()
        // Coordinates use exact Double equality, so centers that differ by a tiny rounding
        // difference make the messages differ. The radius and the met flag are not compared.
        val sameCenter = when (myCenter) {
            is GeoPoint -> when (otherCenter) {
                // When both messages have a location, their centers must match
                is GeoPoint -> myCenter.latitude == otherCenter.latitude && myCenter.longitude == otherCenter.longitude
                else -> false
            }
            else -> when (otherCenter) {
                is GeoPoint -> false
                else -> true
            }
        }

        // Title, subtitle, step count, first step and location center must all match.
        if (this.title == otherMessage.title &&
            this.subtitle == otherMessage.subtitle &&
            this.steps.count() == otherMessage.steps.count() &&
            sameStep &&
            sameCenter
        ) {
            return true
        }

        return false
    }
    
    /**
     * True only for an exact match of the campaignName text, case included. A null campaignName,
     * which every Creator message has, gives false.
     */
    fun isFirstParkingCampaignGiftcard(): Boolean {
        if (campaignName == "FørsteParkeringGavekort") {return true}
        else {return false}
    }

    /**
     * Builds messages in the app rather than from the server. Each one gets a fixed id from
     * Identifier, the current time as its date, and no expiry, campaign name, number or location
     * requirement, so canShow is true for all of them except messageForQuateVik, whose id
     * comes from the campaign.
     */
    object Creator {

        /**
         * Sealed set of fixed ids whose rawValue becomes the messageId of a Creator message. Each
         * object is a singleton, so a when over Identifier can be exhaustive. Only rawValue leaves
         * this class, so renaming an object keeps the id, while changing a rawValue changes the
         * message's id.
         */
        sealed class Identifier(val rawValue: String) {
            object fuelFlow : Identifier("fuel-flow")
            object fuelFlowMobilePay : Identifier("fuel-flow-mobile-pay")
            object businessAddGarnoLorFlow : Identifier("business-add-ok-card-flow")
            object consumerAddGarnoLorFlow : Identifier("consumer-add-ok-card-flow")
            object addDigitalCardFlow : Identifier("add-digital-OK-card-flow")
            object consumerPaymentMethodsMessage : Identifier("consumer-payment-methods-message")
            object consumerPaymentMethodsMobilepayMessage : Identifier("consumer-payment-methods-mobilepay-message")
            object userLoginCreditAgreementMessage : Identifier("user-login-credit-agreement-message")
            object userLoginCreditAgreementNotValidatedMessage : Identifier("user-login-credit-agreement-not-validated-message")
            object onboardingTasksFlowMessage : Identifier("onboarding-flow-tasks-message")
        }

        /**
         * A two-step message. getResourceName turns each drawable id into its full
         * package:type/entry name, which the Step stores as text instead of the int id. It has no
         * notification and one action with a full https address, and its steps make it start
         * unread.
         */
        fun addDigitalGarnoLorMessage(): Message {
            val image1 = SharedApplication.context.resources.getResourceName(R.drawable.message_digital_card_step1)
            val image2 = SharedApplication.context.resources.getResourceName(R.drawable.message_digital_card_step2)

            // date is the current time formatted by formatGenericDate at build time, so two calls
            // can give messages with different dates. isContentSimilarTo still treats those
            // messages as similar because it ignores date.
            return Message(
                    messageId = Identifier.addDigitalCardFlow.rawValue,
                    title = SharedApplication.context.getString(R.string.MESSAGE_ADD_DIGITAL_CARD_FLOW_TITLE),
                    subtitle = SharedApplication.context.getString(R.string.MESSAGE_ADD_DIGITAL_CARD_FLOW_SUBTITLE),
                    notification = null,
                    steps = listOfNotNull(
                            Message.Step(
                                    SharedApplication.context.getString(R.string.MESSAGE_ADD_DIGITAL_CARD_FLOW_STEP1_TITLE),
                                    SharedApplication.context.getString(R.string.MESSAGE_ADD_DIGITAL_CARD_FLOW_STEP1_BODY),
                                    image1,
                                    null
                            ),
                            Message.Step(
                                    SharedApplication.context.getString(R.string.MESSAGE_ADD_DIGITAL_CARD_FLOW_STEP2_TITLE),
                                    SharedApplication.context.getString(R.string.MESSAGE_ADD_DIGITAL_CARD_FLOW_STEP2_BODY),
                                    image2,
                                    null
                            )
                    ),
                    action = listOf(
                            Message.Action(
                                    SharedApplication.context.getString(R.string.MESSAGE_ADD_DIGITAL_CARD_FLOW_ACTION_TITLE),
                                    "https://www.fuelbrand.example/erhverv/braendstof/erhvervskort/mobil-tankkort"
                            )
                    ),
                    date = converteDateToString(Date()),
                    expiry = null,
                    campaignName = null,
                    messageNumber = null
            )
        }

        /**
         * Three steps, plus the only Creator notification; the notification repeats this message's
         * own title and subtitle strings. Its action url has no scheme, unlike the one in the
         * digital card flow.
         */
        fun addGarnoLorBusinessMessage(): Message {
            val image1 = SharedApplication.context.resources.getResourceName(R.drawable.besked_kort_1)
            val image2 = SharedApplication.context.resources.getResourceName(R.drawable.besked_kort_2)
            val image3 = SharedApplication.context.resources.getResourceName(R.drawable.besked_kort_3)

            return Message(
                    messageId = Identifier.businessAddGarnoLorFlow.rawValue,
                    title = SharedApplication.context.getString(R.string.MESSAGE_ADD_BUSINESS_CARD_FLOW_TITLE),
                    subtitle = SharedApplication.context.getString(R.string.MESSAGE_ADD_BUSINESS_CARD_FLOW_SUBTITLE),
                    notification = Notification(
                            SharedApplication.context.getString(R.string.MESSAGE_ADD_BUSINESS_CARD_FLOW_TITLE),
                            SharedApplication.context.getString(R.string.MESSAGE_ADD_BUSINESS_CARD_FLOW_SUBTITLE),
                            null
                    ),
                    steps = listOfNotNull(
                            Step(
                                    SharedApplication.context.getString(R.string.MESSAGE_ADD_BUSINESS_CARD_FLOW_STEP1_TITLE),
                                    SharedApplication.context.getString(R.string.MESSAGE_ADD_BUSINESS_CARD_FLOW_STEP1_BODY),
                                    image1,
                                    null
                            ),
                            Step(
                                    SharedApplication.context.getString(R.string.MESSAGE_ADD_BUSINESS_CARD_FLOW_STEP2_TITLE),
                                    SharedApplication.context.getString(R.string.MESSAGE_ADD_BUSINESS_CARD_FLOW_STEP2_BODY),
                                    image2,
                                    null
                            ),
                            Step(
                                    SharedApplication.context.getString(R.string.MESSAGE_ADD_BUSINESS_CARD_FLOW_STEP3_TITLE),
                                    SharedApplication.context.getString(R.string.MESSAGE_ADD_BUSINESS_CARD_FLOW_STEP3_BODY),
                                    image3,
                                    null
                            )
                    ),
                    action = listOf(
                            Message.Action(
                                    SharedApplication.context.getString(R.string.MESSAGE_ADD_BUSINESS_CARD_FLOW_ACTION_TITLE),
                                    "fuelbrand.example/goto?betalingsmidler"
                            )
                    ),
                    date = converteDateToString(Date()),
                    expiry = null,
                    campaignName = null,
                    messageNumber = null
            )
        }


        /**
         * Same shape as addGarnoLorBusinessMessage, but without a notification and with consumer
         * drawables and strings. Its action url is the same one the business flow uses.
         */
        fun addGarnoLorConsumerMessage(): Message {
            val image1 = SharedApplication.context.resources.getResourceName(R.drawable.message_ok_card_consumer_step1)
            val image2 = SharedApplication.context.resources.getResourceName(R.drawable.message_ok_card_consumer_step2)
            val image3 = SharedApplication.context.resources.getResourceName(R.drawable.message_ok_card_consumer_step3)

            return Message(
                    messageId = Identifier.consumerAddGarnoLorFlow.rawValue,
                    title = SharedApplication.context.getString(R.string.MESSAGE_ADD_CONSUMER_CARD_FLOW_TITLE),
                    subtitle = SharedApplication.context.getString(R.string.MESSAGE_ADD_CONSUMER_CARD_NOTIFICATION_TITLE),
                    notification = null,
                    steps = listOfNotNull(
                            Step(
                                    SharedApplication.context.getString(R.string.MESSAGE_ADD_CONSUMER_CARD_FLOW_STEP1_TITLE),
                                    SharedApplication.context.getString(R.string.MESSAGE_ADD_CONSUMER_CARD_FLOW_STEP1_BODY),
                                    image1,
                                    null
                            ),
                            Step(
                                    SharedApplication.context.getString(R.string.MESSAGE_ADD_CONSUMER_CARD_FLOW_STEP2_TITLE),
                                    SharedApplication.context.getString(R.string.MESSAGE_ADD_CONSUMER_CARD_FLOW_STEP2_BODY),
                                    image2,
                                    null
                            ),
                            Step(
                                    SharedApplication.context.getString(R.string.MESSAGE_ADD_CONSUMER_CARD_FLOW_STEP3_TITLE),
                                    SharedApplication.context.getString(R.string.MESSAGE_ADD_CONSUMER_CARD_FLOW_STEP3_BODY),
                                    image3,
                                    null
                            )
                    ),
                    action = listOf(
                            Message.Action(
                                    SharedApplication.context.getString(R.string.MESSAGE_ADD_CONSUMER_CARD_FLOW_ACTION_TITLE),
                                    "fuelbrand.example/goto?betalingsmidler"
                            )
                    ),
                    date = converteDateToString(Date()),
                    expiry = null,
                    campaignName = null,
                    messageNumber = null
            )
        }

        /**
         * No steps and no actions, so the isRead default makes it read from creation, and its
         * content is only title and subtitle. Any two such messages built from the same resources
         * are similar under isContentSimilarTo.
         */
        fun consumerPaymentMethodsMessage(): Message {
            return Message(
                    messageId = Identifier.consumerPaymentMethodsMessage.rawValue,
                    title = SharedApplication.context.getString(R.string.CONSUMER_SELECT_PAYMENT_METHOD_MESSAGE_TITLE),
                    subtitle = SharedApplication.context.getString(R.string.CONSUMER_SELECT_PAYMENT_METHOD_MESSAGE_SUBTITLE),
                    notification = null,
                    steps = arrayListOf(),
                    action = emptyList(),
                    date = converteDateToString(Date()),
                    expiry = null,
                    campaignName = null,
                    messageNumber = null
            )
        }

        /**
         * Four steps with step 0 first. Only step 0's image depends on the build flavor.
         */
        fun fuelFlowMessage(): Message {
            val image1 = SharedApplication.context.resources.getResourceName(R.drawable.besked_tank_1)
            val image2 = SharedApplication.context.resources.getResourceName(R.drawable.besked_tank_2)
            val image3 = SharedApplication.context.resources.getResourceName(R.drawable.besked_tank_3)

            // consumer and business each select their own drawable. Any other flavor value falls
            // to the else branch, so step 0 gets an empty image name while steps 1 to 3 keep
            // theirs.
            val image0Name = when (BuildConfig.BuildSettings.FLAVOR) {
                "consumer" -> SharedApplication.context.resources.getResourceName(R.drawable.besked_betalingsmiddel_android)
                "business" -> SharedApplication.context.resources.getResourceName(R.drawable.besked_betalingsmiddel_erhverv_android)
                else -> ""
            }

            return Message(
                    messageId = Identifier.fuelFlow.rawValue,
                    title = SharedApplication.context.getString(R.string.MESSAGE_FUEL_FLOW_TITLE),
                    subtitle = SharedApplication.context.getString(R.string.MESSAGE_FUEL_FLOW_SUBTITLE),
                    notification = null,
                    steps = listOfNotNull(
                            Step(
                                    SharedApplication.context.getString(R.string.MESSAGE_FUEL_FLOW_STEP0_TITLE),
                                    SharedApplication.context.getString(R.string.MESSAGE_FUEL_FLOW_STEP0_BODY),
                                    image0Name,
                                    null
                            ),
                            Step(
                                    SharedApplication.context.getString(R.string.MESSAGE_FUEL_FLOW_STEP1_TITLE),
                                    SharedApplication.context.getString(R.string.MESSAGE_FUEL_FLOW_STEP1_BODY),
                                    image1,
                                    null
                            ),
                            Step(
                                    SharedApplication.context.getString(R.string.MESSAGE_FUEL_FLOW_STEP2_TITLE),
                                    SharedApplication.context.getString(R.string.MESSAGE_FUEL_FLOW_STEP2_BODY),
                                    image2,
                                    null
                            ),
                            Step(
                                    SharedApplication.context.getString(R.string.MESSAGE_FUEL_FLOW_STEP3_TITLE),
                                    SharedApplication.context.getString(R.string.MESSAGE_FUEL_FLOW_STEP3_BODY),
                                    image3,
                                    null
                            )
                    ),
                    action = emptyList(),
                    date = converteDateToString(Date()),
                    expiry = null,
                    campaignName = null,
                    messageNumber = null
            )
        }

        /**
         * Three steps with MobilePay drawables and no action, so the steps are all the user sees.
         * It starts unread.
         */
        fun fuelFlowMobilePayMessage(): Message {
            val imageMobilePayStep1 = SharedApplication.context.resources.getResourceName(R.drawable.message_how_to_fuel_mobilepay_step1)
            val imageMobilePayStep2 = SharedApplication.context.resources.getResourceName(R.drawable.message_how_to_fuel_mobilepay_step2)
            val imageMobilePayStep3 = SharedApplication.context.resources.getResourceName(R.drawable.message_how_to_fuel_mobilepay_step3)

            return Message(
                    messageId = Identifier.fuelFlowMobilePay.rawValue,
                    title = SharedApplication.context.getString(R.string.MESSAGE_FUEL_FLOW_MOBILEPAY_TITLE),
                    subtitle = SharedApplication.context.getString(R.string.MESSAGE_FUEL_FLOW_MOBILEPAY_SUBTITLE),
                    notification = null,
                    steps = listOfNotNull(
                            Step(
                                    SharedApplication.context.getString(R.string.MESSAGE_FUEL_FLOW_MOBILEPAY_STEP1_TITLE),
                                    SharedApplication.context.getString(R.string.MESSAGE_FUEL_FLOW_MOBILEPAY_STEP1_BODY),
                                    imageMobilePayStep1,
                                    null
                            ),
                            Step(
                                    SharedApplication.context.getString(R.string.MESSAGE_FUEL_FLOW_MOBILEPAY_STEP2_TITLE),
                                    SharedApplication.context.getString(R.string.MESSAGE_FUEL_FLOW_MOBILEPAY_STEP2_BODY),
                                    imageMobilePayStep2,
                                    null
                            ),
                            Step(
                                    SharedApplication.context.getString(R.string.MESSAGE_FUEL_FLOW_MOBILEPAY_STEP3_TITLE),
                                    SharedApplication.context.getString(R.string.MESSAGE_FUEL_FLOW_MOBILEPAY_STEP3_BODY),
                                    imageMobilePayStep3,
                                    null
                            )
                    ),
                    action = emptyList(),
                    date = converteDateToString(Date()),
                    expiry = null,
                    campaignName = null,
                    messageNumber = null
            )
        }

        /**
         * Title and subtitle are literal Danish text rather than resources, so they do not follow
         * the device language. With no steps, it starts read.
         */
        fun onboardingTasksMessage(): Message {
            return Message(
                    messageId = Identifier.onboardingTasksFlowMessage.rawValue,
                    title = "Få endnu mere ud af Fuelbrand-appen",
                    subtitle = "Gør appen mere personlig med få tryk.",
                    notification = null,
                    steps = arrayListOf(),
                    action = emptyList(),
                    date = converteDateToString(Date()),
                    expiry = null,
                    campaignName = null,
                    messageNumber = null
            )
        }

        /**
         * isMobilePayAvailable picks both the title and the action. true gives the resource title
         * and an action pointing at set-mobilepay-preferred. false gives an empty title and an
         * action pointing at setup-mobilepay. The subtitle is always empty and the single step is
         * the same either way, so false yields an empty title, one step and one action.
         */
        fun mobilepayOnboardingMessage(isMobilePayAvailable: Boolean): Message {
            val image1 = SharedApplication.context.resources.getResourceName(R.drawable.betalingsmetode_obilepay_header)


            return Message(
                messageId = Identifier.consumerPaymentMethodsMobilepayMessage.rawValue,
                title = if (isMobilePayAvailable) SharedApplication.context.getString(R.string.MESSAGE_DANKORT_NEWS_TITLE) else "",
                subtitle = "",
                notification = null,
                steps = listOfNotNull(
                    Step(
                        SharedApplication.context.getString(R.string.MESSAGE_MOBILEPAY_ONBOARDING_INFORMATION_TITLE),
                        SharedApplication.context.getString(R.string.MESSAGE_MOBILEPAY_ONBOARDING_INFORMATION_BODY),
                        image1,
                        null
                    )

                ),
                action = if (isMobilePayAvailable) listOf(
                        Message.Action(
                            SharedApplication.context.getString(R.string.MESSAGE_MOBILEPAY_ONBOARDING_INFORMATION_ACTION_USE),
                            "fuelbrand.example/onboarding/set-mobilepay-preferred"
                        )
                ) else listOf(
                    Message.Action(
                        SharedApplication.context.getString(R.string.MESSAGE_MOBILEPAY_ONBOARDING_INFORMATION_ACTION_SETUP),
                        "fuelbrand.example/onboarding/setup-mobilepay"
                    ),
                ),
                date = converteDateToString(Date()),
                expiry = null,
                campaignName = null,
                messageNumber = null
            )
        }

        /**
         * Builds one message per campaign and uses the campaign's own identifier as messageId.
         * Upcoming campaigns get the announce text, a start-to-end range and the besked_coop_snart
         * image. Every other campaign falls to the ongoing branch, with an end date and
         * besked_coop_nu. Unlike the other factories, the image is a bare entry name, not a
         * getResourceName result.
         */
        fun messageForQuateVik(quateVik: QuateVik): Message {

            val messageIdentifier = quateVik.identifier

            // Upcoming campaigns use the announce text, ongoing ones the ongoing text
            val announceText: String
            // announceText is declared outside the when so each branch assigns it exactly once,
            // which lets Kotlin's definite-assignment check allow its later use as the subtitle.
            // The Triple carries the title, the first two body blocks and the image name out of
            // the when.
            val (title, announceWithAdditionalInformation, image) = when {
                quateVik.isUpcoming -> {
                    val title = SharedApplication.context.getString(R.string.MESSAGE_COOP_UPCOMING_TITLE)
                    // Weekday names use the Danish locale, while day and short month use
                    // Locale.ROOT with a two-digit day, a dot and an abbreviated month. Both
                    // ranges come from ongoingStartDate and ongoingEndDate. The four values fill
                    // the format arguments of MESSAGE_COOP_UPCOMING_BODY in this order: start
                    // weekday, start date, end weekday, end date.
                    val startWeekDay = SimpleDateFormat("EEEE", Locale("da", "DK")).format(quateVik.ongoingStartDate)
                    val startDate = SimpleDateFormat("dd. MMM", Locale.ROOT).format(quateVik.ongoingStartDate)
                    val endWeekDay = SimpleDateFormat("EEEE", Locale("da", "DK")).format(quateVik.ongoingEndDate)
                    val endDate = SimpleDateFormat("dd. MMM", Locale.ROOT).format(quateVik.ongoingEndDate)
                    announceText = quateVik.getAnnounceText()

                    Triple(
                        title,
                        announceText + "\n\n" + SharedApplication.context.getString(
                            R.string.MESSAGE_COOP_UPCOMING_BODY,
                            startWeekDay,
                            startDate,
                            endWeekDay,
                            endDate
                        ),
                        "besked_coop_snart"
                    )
                }
                else -> {
                    val title = SharedApplication.context.getString(R.string.MESSAGE_COOP_ONGOING_TITLE)
                    // The ongoing branch shows only the end date: day, short month and four-digit
                    // year, without the dot used in the upcoming branch.
                    val endDate = SimpleDateFormat("dd MMM yyyy", Locale.ROOT).format(quateVik.ongoingEndDate)
                    announceText = quateVik.getOngoingText()
                    Triple(
                        title,
                        announceText + "\n\n" + SharedApplication.context.getString(
                            R.string.MESSAGE_COOP_ONGOING_BODY,
                            endDate
                        ),
                        "besked_coop_nu"
                    )
                }
            }

            // The final body has three blocks separated by blank lines: the campaign text, the
            // branch-specific date paragraph, then a generic text shared by both branches.
            val announceBody = announceWithAdditionalInformation +
                    "\n\n" +
                    SharedApplication.context.getString(R.string.MESSAGE_COOP_GENERIC_BODY)

            val step = Message.Step(
                SharedApplication.context.getString(R.string.MESSAGE_COOP_STEP1_TITLE),
                announceBody,
                image,
                null
            )
            // Upcoming campaigns expire when their announcement ends, and ongoing ones when the
            // campaign ends. A campaign that is neither gets no expiry, even though it was given
            // the ongoing texts. isUpcoming is tested first, so if both flags are true the
            // announce end date wins.
            val expiry = if (quateVik.isUpcoming) quateVik.announceEndDate else if (quateVik.isOngoing) quateVik.ongoingEndDate else null

            // subtitle reuses the plain campaign text without the date paragraphs. campaignName
            // stays null, so isFirstParkingCampaignGiftcard returns false for these messages.
            return Message(
                messageId = messageIdentifier,
                title = title,
                subtitle = announceText,
                notification = null,
                steps = listOfNotNull(step),
                action = emptyList(),
                date = converteDateToString(Date()),
                expiry = expiry,
                messageNumber = null,
                campaignName = null
            )
        }

        /**
         * One-step message whose step title repeats the message title. Its action shares the
         * scheme-less goto url with the card flows, and the message starts unread.
         */
        fun userLoginCreditAgreementMessage(): Message {
            val image = SharedApplication.context.resources.getResourceName(R.drawable.besked_kort_klar)

            val title = SharedApplication.context.getString(R.string.MESSAGE_USER_LOGIN_CREDIT_AGREEMENT_VALIDATED_TITLE)
            val subtitle = SharedApplication.context.getString(R.string.MESSAGE_USER_LOGIN_CREDIT_AGREEMENT_VALIDATED_SUBTITLE)
            val body = SharedApplication.context.getString(R.string.MESSAGE_USER_LOGIN_CREDIT_AGREEMENT_VALIDATED_BODY)

            return Message(
                    messageId = Identifier.userLoginCreditAgreementMessage.rawValue,
                    title = title,
                    subtitle = subtitle,
                    notification = null,
                    steps = listOfNotNull(
                            Step(
                                    title,
                                    body,
                                    image,
                                    null
                            )
                    ),
                    action = listOf(
                            Message.Action(
                                    SharedApplication.context.getString(R.string.MESSAGE_USER_LOGIN_CREDIT_AGREEMENT_ACTION_TITLE),
                                    "fuelbrand.example/goto?betalingsmidler"
                            )
                    ),
                    date = converteDateToString(Date()),
                    expiry = null,
                    campaignName = null,
                    messageNumber = null
            )
        }

        /**
         * Mirrors userLoginCreditAgreementMessage with the unvalidated strings, drawable and id.
         * Both use the same action title and url, so only texts, image and id tell them apart.
         */
        fun userLoginCreditAgreementMessageNotValidated(): Message {
            val image = SharedApplication.context.resources.getResourceName(R.drawable.besked_kort_valider)

            val title = SharedApplication.context.getString(R.string.MESSAGE_USER_LOGIN_CREDIT_AGREEMENT_UNVALIDATED_TITLE)
            val subtitle = SharedApplication.context.getString(R.string.MESSAGE_USER_LOGIN_CREDIT_AGREEMENT_UNVALIDATED_SUBTITLE)
            val body = SharedApplication.context.getString(R.string.MESSAGE_USER_LOGIN_CREDIT_AGREEMENT_UNVALIDATED_BODY)

            return Message(
                messageId = Identifier.userLoginCreditAgreementNotValidatedMessage.rawValue,
                title = title,
                subtitle = subtitle,
                notification = null,
                steps = listOfNotNull(
                    Step(
                        title,
                        body,
                        image,
                        null
                    )
                ),
                action = listOf(
                    Message.Action(
                        SharedApplication.context.getString(R.string.MESSAGE_USER_LOGIN_CREDIT_AGREEMENT_ACTION_TITLE),
                        "fuelbrand.example/goto?betalingsmidler"
                    )
                ),
                date = converteDateToString(Date()),
                expiry = null,
                campaignName = null,
                messageNumber = null
            )
        }
    }
}
