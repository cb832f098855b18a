/*
 * Supplies the result of either saving a full receipt note or sharing a full receipt, depending on
 * which request component the constructor received. Both paths pass the same key, timestamp and
 * optional string, and return waitForResult() on the component's answer.
 */
package app.telvotix;

import dk.brarono.componentkit2.Component;
import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.Result;
import dk.brarono.okbilistkit.components.models.parking.ReceiptNoteRequestComponent;
import dk.brarono.okbilistkit.components.models.receipts.sharing.ReceiptShareRequestComponent;

public final class ReceiptRequestSupplier implements Component.Supplier {
	public final String key;
	public final long timestamp;
	public final String optionalString;
	public final Object request;
	// 0 for a receipt note request, 1 for a receipt share request.
	public final int kind;

	public ReceiptRequestSupplier(String key, long timestamp, String optionalString, ReceiptNoteRequestComponent request) {
		this.key = key;
		this.timestamp = timestamp;
		this.optionalString = optionalString;
		this.request = request;
		this.kind = 0;
	}

	public ReceiptRequestSupplier(String key, long timestamp, String optionalString, ReceiptShareRequestComponent request) {
		this.key = key;
		this.timestamp = timestamp;
		this.optionalString = optionalString;
		this.request = request;
		this.kind = 1;
	}

	@Override public final Result get(Promise p) {
		if (kind == 0) {
			// Both component methods take the timestamp before the key, the reverse of the
			// constructors' parameter order, so the arguments are reordered here rather than
			// passed straight through.
			return ((ReceiptNoteRequestComponent) request).saveFullReceiptNote(timestamp, key, optionalString).waitForResult();
		}
		return ((ReceiptShareRequestComponent) request).shareFullReceipt(timestamp, key, optionalString).waitForResult();
	}
}
