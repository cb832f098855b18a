/*
 * Declares one operation whose Promise yields a list of receipt periods or fails with
 * HandleableException.
 */
package dk.brarono.okbilistkit.components.models.receipts;

import dk.brarono.componentkit2.Promise;
import dk.brarono.handleable.exception.HandleableException;

import java.util.List;

public interface ReceiptListComponentInterface {
  Promise<List<ReceiptListComponentApi.ReceiptPeriod>, HandleableException, Void> receipts();

}
