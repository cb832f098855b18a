package app.support

/**
 * A component that turns a back end's transaction error code into a TransactionError, through
 * toTransactionError (AppUtilsKt). The parking start/extend, pump, wash and EV charging start
 * components are ones; it asks nothing of them.
 */
interface TransactionErrorMapper
