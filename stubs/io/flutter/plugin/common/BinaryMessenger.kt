// Stand-in for the Flutter engine's BinaryMessenger: the channel between Dart and the platform side.
package io.flutter.plugin.common

import java.nio.ByteBuffer

/**
 * Flutter's version also offers task queues and buffering.
 */
interface BinaryMessenger {
    fun send(channel: String, message: ByteBuffer?, callback: BinaryReply?)
    fun setMessageHandler(channel: String, handler: BinaryMessageHandler?)

    fun interface BinaryMessageHandler {
        fun onMessage(message: ByteBuffer?, reply: BinaryReply)
    }

    fun interface BinaryReply {
        fun reply(reply: ByteBuffer?)
    }
}
