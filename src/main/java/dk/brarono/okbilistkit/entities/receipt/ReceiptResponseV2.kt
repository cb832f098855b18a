package dk.brarono.okbilistkit.entities.receipt

import com.google.gson.annotations.SerializedName

/**
 * Answer of HentKortkoebKvitteringListeV2, which also lists EV charging receipts. Each receipt is
 * read by ReceiptDeserializer.
 */
data class ReceiptResponseV2(
    @SerializedName("KortkoebKvitteringListe")
    override val receiptList: List<ReceiptProtocol>?
) : ReceiptResponseInterface
