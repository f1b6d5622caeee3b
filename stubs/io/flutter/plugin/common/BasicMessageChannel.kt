// Stand-in for the Flutter engine's BasicMessageChannel: encodes messages with its codec and passes
// them through the messenger on its channel name.
package io.flutter.plugin.common

class BasicMessageChannel<T>(
    private val messenger: BinaryMessenger,
    private val name: String,
    private val codec: MessageCodec<T>
) {
    fun interface MessageHandler<T> {
        fun onMessage(message: T?, reply: Reply<T>)
    }

    fun interface Reply<T> {
        fun reply(reply: T?)
    }

    fun send(message: T, callback: Reply<T>?) {
        messenger.send(name, codec.encodeMessage(message), callback?.let { replyTo ->
            BinaryMessenger.BinaryReply { replyTo.reply(codec.decodeMessage(it)) }
        })
    }

    fun setMessageHandler(handler: MessageHandler<T>?) {
        messenger.setMessageHandler(name, handler?.let {
            // An exception from the handler propagates here; Flutter's channel logs it and replies
            // null.
            BinaryMessenger.BinaryMessageHandler { message, reply ->
                it.onMessage(codec.decodeMessage(message)) { answer -> reply.reply(codec.encodeMessage(answer)) }
            }
        })
    }
}
