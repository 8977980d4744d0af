package okio

import kotlin.jvm.JvmName

/**
 * Returns a sink that discards all bytes written; JvmName pins the Java-visible name.
 */
@JvmName("blackhole")
fun blackhole(): Sink = BlackholeSink()

/** Returns a new buffered sink that writes to the [underlying][this] sink. */
fun Sink.buffer(): BufferedSink = RealBufferedSink(this)

/** Returns a new buffered source that reads from the [underlying][this] source. */
fun Source.buffer(): BufferedSource = RealBufferedSource(this)
