package okio

import java.util.zip.Deflater

/**
 * Returns a new sink that deflates data written to this sink before writing it to the underlying
 * sink.
 */
fun Sink.deflate(
  deflater: Deflater = Deflater()
) = DeflaterSink(this, deflater)
