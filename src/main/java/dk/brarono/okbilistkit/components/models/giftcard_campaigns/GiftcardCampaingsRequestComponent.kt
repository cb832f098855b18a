/*
 * Fetches gift card campaigns in two blocking steps inside async: it first gets the device id,
 * then sends it in a GiftcardCampaignRequest through the service.
 */
package dk.brarono.okbilistkit.components.models.giftcard_campaigns

import app.device.DeviceIdProvider
import dk.brarono.okbilistkit.entities.giftcard_campaigns.GiftcardCampaign
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.network.ApiComponent

/**
 * Fetches the gift card campaigns offered to this device.
 */
class GiftcardCampaingsRequestComponent(
    private val service: GiftcardCampaignRequestInterface,
    private val deviceIdComponent: DeviceIdProvider
) : ApiComponent(), GiftcardCampaingsRequestComponentInterface {

    override fun getCampaigns(): Promise<List<GiftcardCampaign>, Exception, Unit> {
        return async { _ ->
            val deviceId = deviceIdComponent.deviceId().waitForResult()
            // A failed device id lookup ends the promise with that error, and no request is sent.
            deviceId.error?.let { return@async error(it) }
            val result = request(service.getCampaigns(GiftcardCampaignRequest(deviceId.value)))
            result.error?.let { return@async error(it) }
            // A reply with no response or no campaignList resolves to an empty list rather than an
            // error.
            success(result.value?.response?.campaignList ?: emptyList())
        }
    }
}
