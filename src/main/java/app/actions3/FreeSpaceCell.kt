/*
 * Shows the available space on the internal data partition as a formatted size. The space is
 * computed while the code holds the LogEntryBuffer monitor.
 */
package app.actions3

import android.content.Context
import android.os.Environment
import android.os.StatFs
import android.text.format.Formatter
import app.bootstrap.SharedApplication
import brinetor.Td

object FreeSpaceCell : (Td) -> Unit {
    override fun invoke(cell: Td) {

        val totalSpace = synchronized(LogEntryBuffer) {
            val internalStorage = Environment.getDataDirectory()
            val statFs = StatFs(internalStorage.path)
            // Converting to Long before multiplying keeps the product from overflowing Int: for
            // example, 1,000,000 available blocks of 4096 bytes give 4,096,000,000, which is above
            // Int's maximum.
            val blockSize = statFs.blockSize.toLong()
            val availableBlocks = statFs.availableBlocks
            val totalAvailableBytes = availableBlocks * blockSize

            val context: Context = SharedApplication.context
            val totalSpace = Formatter.formatFileSize(context, totalAvailableBytes)
            totalSpace
        }

        cell.addText(totalSpace)
    }
}
