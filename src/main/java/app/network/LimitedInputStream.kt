/*
 * Every read variant funnels its count into countBytes, which keeps a running total; the
 * end-of-stream result -1 is never counted.
 */
package app.network

import java.io.IOException
import java.io.InputStream

// Fails with an IOException once more than maxSize bytes have been read from the wrapped stream.
class LimitedInputStream(original: InputStream, val maxSize: Long) : InputStream() {

    private val delegate = original
    private var bytesRead: Long = 0

    private fun countBytes(bytesRead: Int) {
        this.bytesRead += bytesRead

        // The check is strict: with maxSize 10, reading exactly 10 bytes succeeds and the 11th
        // throws, after that read's bytes are already in the buffer.
        if (this.bytesRead > maxSize) {
            throw IOException("InputStream exceeded maximum size in bytes.")
        }
    }

    override fun read(): Int {
        val c: Int = delegate.read()
        if (c >= 0) {
            countBytes(1)
        }
        return c
    }

    /**
     * Delegates to the three-argument read, so each byte is counted once.
     */
    override fun read(b: ByteArray): Int = read(b, 0, b.size)

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        val bytesRead: Int = delegate.read(b, off, len)
        if (bytesRead >= 0) {
            countBytes(bytesRead)
        }
        return bytesRead
    }

    override fun close() {
        delegate.close()
    }
}
