// Stand-in for the Flutter engine's side of the messenger: it hands a message on a channel to the
// handler set for that channel, and its reply back. A channel with no handler replies null, as the
// engine does.
package io.flutter.plugin.common

import java.nio.ByteBuffer

class InMemoryBinaryMessenger : BinaryMessenger {
    private val handlers = mutableMapOf<String, BinaryMessenger.BinaryMessageHandler>()

    override fun send(channel: String, message: ByteBuffer?, callback: BinaryMessenger.BinaryReply?) {
        val handler = handlers[channel]
        // Hands a send to this messenger's own handler; Flutter's send reaches Dart instead.
        if (handler == null) callback?.reply(null) else handler.onMessage(message) { callback?.reply(it) }
    }

    override fun setMessageHandler(channel: String, handler: BinaryMessenger.BinaryMessageHandler?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }
}
