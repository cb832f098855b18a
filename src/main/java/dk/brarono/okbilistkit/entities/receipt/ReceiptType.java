package dk.brarono.okbilistkit.entities.receipt;

/**
 * The kind of purchase a receipt is for, by its raw value (as OKReceiptType); an unknown value
 * counts as OTHER.
 */
public enum ReceiptType {
    FUEL(1), WASH(2), OTHER(3), PARKING(4), EV(5);

    private final int value;

    ReceiptType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ReceiptType getReceiptType(int value) {
        for (ReceiptType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return OTHER;
    }
}
