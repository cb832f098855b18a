package app.parking

import app.support.isCodeGroupOne

/**
 * Error codes that an extend or restart started from the parking notification cannot get past:
 * the parking is gone (code group one, read as parkingNotFound by the extend flow) or MobilePay
 * needs a new reservation, which only the app can make (12002, 12004, 12005, as
 * toTransactionError maps them).
 */
private val mobilePayReservationCodes = setOf(12002, 12004, 12005)

fun Int.isUnrecoverableError(): Boolean = isCodeGroupOne() || this in mobilePayReservationCodes

fun Int.mobilePayReservationNeededErrorMessage(): String? =
    if (this in mobilePayReservationCodes) "MobilePay kræver en ny reservation. Åbn appen for at fortsætte parkeringen." else null
