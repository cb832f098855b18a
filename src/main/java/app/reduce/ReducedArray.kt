/*
 * Allocates a flat float buffer whose length is the product of the given dimension sizes, computed
 * once at construction.
 */
package app.reduce

class ReducedArray(@JvmField var values: IntArray) {

    @JvmField
    var size = product(values)
    @JvmField
    var buffer = FloatArray(size)

    companion object {
        fun product(array: IntArray): Int {
            if (array.isEmpty()) {
                throw UnsupportedOperationException("Empty array can't be reduced.")
            }
            // Multiplication starts from the first entry, so [2, 3, 4] yields 24 and a single
            // entry returns itself.
            var result = array[0]
            for (i in 1..array.size - 1) {
                result *= array[i]
            }
            return result
        }
    }
}
