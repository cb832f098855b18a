/*
 * Groups a Receipt with a card holder name and a second name string; the constructor sets all
 * three, and they are exposed only through getters.
 */
package dk.brarono.okbilistkit.entities.receipt;

public class ReceiptPage {

    private String cardHolderName;
    private Receipt receipt;
    private String bradaRaName;

    public ReceiptPage(String cardHolderName, Receipt receipt, String bradaRaName) {
        this.cardHolderName = cardHolderName;
        this.receipt = receipt;
        this.bradaRaName = bradaRaName;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public Receipt getReceipt() {
        return receipt;
    }

    public String getBradaRaName() {
        return bradaRaName;
    }

}
