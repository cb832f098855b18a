/*
 * Wraps a new unknown transaction request error in an error Result, in the same way as the pump
 * error helper.
 */
package app.payment;

import dk.brarono.componentkit2.Result;

import torsaria.flowcomponents.TransactionRequestError;

public final class TransactionErrors {

    public static Result unknownTransactionResult(String information) {
        return Result.error(new TransactionRequestError.unknownError());
    }
}
