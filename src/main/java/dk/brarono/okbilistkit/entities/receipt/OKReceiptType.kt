/*
 * Fixed set of receipt kinds as singletons, each holding the integer code rawType that identifies
 * it.
 */
package dk.brarono.okbilistkit.entities.receipt

sealed class OKReceiptType (val rawType: Int) {
    object fuel: OKReceiptType(1)
    object wash: OKReceiptType(2)
    object other: OKReceiptType(3)
    object parking: OKReceiptType(4)
    object ev : OKReceiptType(5)

}
