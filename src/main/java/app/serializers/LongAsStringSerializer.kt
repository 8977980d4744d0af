/*
 * Stores a Long as its decimal text and reads it back by parsing, so 42L is written as "42". The
 * descriptor declares STRING kind, so formats treat the value as a string.
 */
package app.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * 用于序列化/反序列化 Long 字段为 String 的自定义序列化器
 */
object LongAsStringSerializer : KSerializer<Long> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("kotlinx.serialization.LongAsStringSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Long) {
        encoder.encodeString(value.toString())
    }

    override fun deserialize(decoder: Decoder): Long {
        // Text that is not a valid Long makes toLong throw NumberFormatException.
        return decoder.decodeString().toLong()
    }
}
