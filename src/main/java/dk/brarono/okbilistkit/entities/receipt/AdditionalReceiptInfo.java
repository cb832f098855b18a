/*
 * Bundles payment details that accompany a receipt: a name, three payment-method strings, a
 * PaymentMethodType, a GarnoLor card type and a masked PAN. The constructor sets every value once,
 * and there are no setters, only getters.
 */
package dk.brarono.okbilistkit.entities.receipt;

import dk.brarono.okdevicekit.entities.GarnoLor;
import torsaria.flowcomponents.station.pump.PaymentMethodType;

public class AdditionalReceiptInfo {

    private String bradaRaName;

    private String paymentMethodName;
    private String paymentMethodNumber;
    private String paymentMethodDescription;

    private PaymentMethodType paymentMethodType;
    private GarnoLor.CardType garnoLorType;
    /**
     * Stored and returned exactly as given; this class does no masking of its own.
     */
    private String maskedPan;

    /**
     * The three payment-method strings are all of type String, so passing name, number and
     * description in the wrong order still compiles.
     */
    public AdditionalReceiptInfo(String bradaRaName, String paymentMethodName, String paymentMethodNumber, String paymentMethodDescription, PaymentMethodType paymentMethodType, GarnoLor.CardType garnoLorType, String maskedPan) {
        this.bradaRaName = bradaRaName;
        this.paymentMethodName = paymentMethodName;
        this.paymentMethodNumber = paymentMethodNumber;
        this.paymentMethodDescription = paymentMethodDescription;
        this.paymentMethodType = paymentMethodType;
        this.garnoLorType = garnoLorType;
        this.maskedPan = maskedPan;
    }

    public String getMaskedPan() {
        return maskedPan;
    }

    public GarnoLor.CardType getGarnoLorType() {
        return garnoLorType;
    }

    public String getPaymentMethodDescription() {
        return paymentMethodDescription;
    }

    public String getPaymentMethodName() {
        return paymentMethodName;
    }

    public String getPaymentMethodNumber() {
        return paymentMethodNumber;
    }

    public PaymentMethodType getPaymentMethodType() {
        return paymentMethodType;
    }

    public String getBradaRaName() {
        return bradaRaName;
    }
}
