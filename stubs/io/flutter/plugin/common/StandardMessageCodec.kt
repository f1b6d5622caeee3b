// Stand-in for the Flutter engine's StandardMessageCodec: the standard binary encoding of null,
// booleans, integers, doubles, strings, lists and maps, little-endian. Integers read back as Long.
package io.flutter.plugin.common

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

open class StandardMessageCodec : MessageCodec<Any?> {
    override fun encodeMessage(message: Any?): ByteBuffer? {
        if (message == null) return null
        val stream = ByteArrayOutputStream()
        writeValue(stream, message)
        return ByteBuffer.wrap(stream.toByteArray())
    }

    override fun decodeMessage(message: ByteBuffer?): Any? {
        if (message == null) return null
        message.order(ByteOrder.LITTLE_ENDIAN)
        val value = readValue(message)
        require(!message.hasRemaining()) { "Message corrupted" }
        return value
    }

    protected open fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        // Only Int, Long, Double, String, List and Map pass; Flutter's codec also writes Short,
        // Byte, Float, other char sequences, big integers and typed arrays, which throw here.
        when (value) {
            null -> stream.write(NULL)
            true -> stream.write(TRUE)
            false -> stream.write(FALSE)
            is Int -> {
                stream.write(INT)
                writeBytes(stream, value.toLong(), 4)
            }
            is Long -> {
                stream.write(LONG)
                writeBytes(stream, value, 8)
            }
            is Double -> {
                stream.write(DOUBLE)
                while (stream.size() % 8 != 0) stream.write(0)
                writeBytes(stream, value.toRawBits(), 8)
            }
            is String -> {
                stream.write(STRING)
                val bytes = value.toByteArray(Charsets.UTF_8)
                writeSize(stream, bytes.size)
                stream.write(bytes)
            }
            is List<*> -> {
                stream.write(LIST)
                writeSize(stream, value.size)
                value.forEach { writeValue(stream, it) }
            }
            is Map<*, *> -> {
                stream.write(MAP)
                writeSize(stream, value.size)
                value.forEach { (key, item) ->
                    writeValue(stream, key)
                    writeValue(stream, item)
                }
            }
            else -> throw IllegalArgumentException("Unsupported value: '$value' of type '${value.javaClass}'")
        }
    }

    protected fun readValue(buffer: ByteBuffer): Any? {
        require(buffer.hasRemaining()) { "Message corrupted" }
        return readValueOfType(buffer.get(), buffer)
    }

    /**
     * Flutter's codec also reads big integers and typed arrays; here those type bytes are rejected
     * as corrupted.
     */
    protected open fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? = when (type.toInt()) {
        NULL -> null
        TRUE -> true
        FALSE -> false
        // Widened to Long here; Flutter's codec gives a 32-bit value back as Integer.
        INT -> buffer.int.toLong()
        LONG -> buffer.long
        DOUBLE -> {
            buffer.position((buffer.position() + 7) / 8 * 8)
            buffer.double
        }
        STRING -> ByteArray(readSize(buffer)).also { buffer.get(it) }.toString(Charsets.UTF_8)
        LIST -> List(readSize(buffer)) { readValue(buffer) }
        MAP -> {
            val map = LinkedHashMap<Any?, Any?>()
            repeat(readSize(buffer)) { map[readValue(buffer)] = readValue(buffer) }
            map
        }
        else -> throw IllegalArgumentException("Message corrupted")
    }

    private fun writeBytes(stream: ByteArrayOutputStream, value: Long, count: Int) {
        for (i in 0 until count) stream.write((value shr (8 * i)).toInt())
    }

    /** Sizes below 254 take one byte; larger ones follow a 254 (two bytes) or 255 (four bytes) mark. */
    private fun writeSize(stream: ByteArrayOutputStream, size: Int) {
        when {
            size < 254 -> stream.write(size)
            size <= 0xffff -> {
                stream.write(254)
                writeBytes(stream, size.toLong(), 2)
            }
            else -> {
                stream.write(255)
                writeBytes(stream, size.toLong(), 4)
            }
        }
    }

    private fun readSize(buffer: ByteBuffer): Int = when (val size = buffer.get().toInt() and 0xff) {
        254 -> buffer.char.code
        255 -> buffer.int
        else -> size
    }

    private companion object {
        const val NULL = 0
        const val TRUE = 1
        const val FALSE = 2
        const val INT = 3
        const val LONG = 4
        const val DOUBLE = 6
        const val STRING = 7
        const val LIST = 12
        const val MAP = 13
    }
}
