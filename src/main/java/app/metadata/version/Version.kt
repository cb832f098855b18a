/*
 * Version made of integer parts on top of a_2, with CURRENT at 1.0.7. read rebuilds a Version from
 * a stream.
 */
package app.metadata.version

import java.io.DataInputStream
import java.io.InputStream
import xi.a_2

class Version : a_2 {

    constructor(vararg numbers: Int) : super(*numbers) {}

    companion object {
        @JvmField
        val INVALID: Version? = null

        @JvmField
        val CURRENT = Version(1, 0, 7)

        init {
            // An empty version is built here but never kept.
            Version()
        }

        @JvmStatic
        fun read(stream: InputStream): Version {
            val data = DataInputStream(stream)

            // Stream layout is an int count then that many ints, e.g. 3,1,0,7 gives
            // Version(1,0,7); a count of zero or less yields no parts.
            val length = data.readInt()
            val array = IntRange(1, length).map { data.readInt() }.toIntArray()

            return Version(*array)
        }
    }
}
