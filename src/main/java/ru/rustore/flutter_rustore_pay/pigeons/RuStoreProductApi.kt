/*
 * Declares the host side of the product query and binds it to a Flutter message channel: setUp
 * registers a handler that unpacks the Dart arguments, calls getProducts and replies with either
 * the result or the error.
 */
package ru.rustore.flutter_rustore_pay.pigeons

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

interface RuStoreProductApi {
    fun getProducts(ids: List<String>, callback: (Result<List<FlutterProduct>>) -> Unit)

    companion object {
        /** The codec used by RuStoreProductApi. */
        val codec: MessageCodec<Any?> by lazy {
            RuStorePayPigeonCodec()
        }
        /** Sets up an instance of `RuStoreProductApi` to handle messages through the `binaryMessenger`. */
        @JvmOverloads
        fun setUp(binaryMessenger: BinaryMessenger, api: RuStoreProductApi?, messageChannelSuffix: String = "") {
            // A suffix "eu" makes the name end in ".getProducts.eu"; an empty suffix leaves the
            // base name unchanged.
            val separatedMessageChannelSuffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
            run {
                val channel = BasicMessageChannel<Any?>(binaryMessenger, "dev.flutter.pigeon.flutter_rustore_pay.RuStoreProductApi.getProducts$separatedMessageChannelSuffix", codec)
                if (api != null) {
                    channel.setMessageHandler { message, reply ->
                        val args = message as List<Any?>
                        val idsArg = args[0] as List<String>
                        // The reply is sent from inside the callback, so getProducts may answer
                        // after the handler has returned.
                        api.getProducts(idsArg) { result ->
                            val error = result.exceptionOrNull()
                            if (error != null) {
                                reply.reply(wrapError(error))
                            } else {
                                val data = result.getOrNull()
                                reply.reply(wrapResult(data))
                            }
                        }
                    }
                } else {
                    // Null removes the handler, so the channel stops answering.
                    channel.setMessageHandler(null)
                }
            }
        }
    }
}
