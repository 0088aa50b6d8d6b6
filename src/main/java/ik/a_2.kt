package ik

import okio.Buffer
import okio.ForwardingSource
import okio.Source
import java.io.IOException

/**
 * A source that checks the bytes read from another source against an expected length of [b] bytes.
 *
 * If [c] is true, reads stop once [b] bytes have been read. An [IOException] is thrown when the
 * other source ends before [b] bytes or yields more than [b] bytes; in the latter case the excess
 * bytes are removed from the sink first.
 */
class a_2(
    source: Source,
    val b: Long,
    val c: Boolean
) : ForwardingSource(source) {
    /**
     * Counts every byte read so far, including any beyond b.
     */
    var d: Long = 0L

    override fun read(sink: Buffer, byteCount: Long): Long {
        var adjustedByteCount = byteCount
        if (d > b) {
            adjustedByteCount = 0L // Already exhausted.
        } else if (c) {
            val remaining = b - d
            // Reports end of input at exactly b bytes, without reading again.
            if (remaining == 0L) return -1L // This instance is exhausted properly.

            // Caps the read so that, when c is set, d never passes b.
            adjustedByteCount = minOf(adjustedByteCount, remaining)
        }

        val result = super.read(sink, adjustedByteCount)
        if (result != -1L) d += result

        // Fails when the source ends short of b or when more than b bytes arrive.
        if (d < b && result == -1L || d > b) {
            if (result > 0L && d > b) {
                val excessByteCount = d - b
                // With b = 10 and d = 13 after this read, three bytes are excess, so
                // retainedByteCount is sink.size minus 3.
                val retainedByteCount = sink.size - excessByteCount
                val buffer = Buffer()
                buffer.writeAll(sink)
                sink.write(buffer, retainedByteCount)
                buffer.clear()
            }
            throw IOException("expected $b bytes but got $d")
        }

        return result
    }
}
