package dk.brarono.okbilistkit.entities.receipt

import com.google.gson.annotations.SerializedName

/**
 * Answer of HentKortkoebKvitteringListe. Each receipt is read by ReceiptDeserializer.
 */
data class ReceiptResponse(
    @SerializedName("KortkoebKvitteringListe")
    override val receiptList: List<ReceiptProtocol>?
) : ReceiptResponseInterface
