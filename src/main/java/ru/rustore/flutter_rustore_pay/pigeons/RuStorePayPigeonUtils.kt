/*
 * Shapes the list replies used on the channels. A success reply is one element long and an error
 * reply is three elements long, which is how the receiver tells them apart. createConnectionError
 * is what a sender reports when a channel answers with something that is not a list.
 */
package ru.rustore.flutter_rustore_pay.pigeons

import android.util.Log

/** A success reply is a one-element list that holds the result. */
fun wrapResult(result: Any?): List<Any?> {
  // A null result still gives [null], so its size stays 1.
  return listOf(result)
}

/**
 * An error reply is [code, message, details]. A FlutterError keeps its own fields; any other
 * exception gives its class name, its text and its cause with the stack trace.
 */
fun wrapError(exception: Throwable): List<Any?> {
  return if (exception is FlutterError) {
    listOf(
      exception.code,
      exception.message,
      exception.details
    )
  } else {
    listOf(
      exception.javaClass.simpleName,
      exception.toString(),
      "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
    )
  }
}

/**
 * Details are an empty string, and the message names the channel. FlutterPurchaseEventListener
 * returns this error when Dart has no handler.
 */
fun createConnectionError(channelName: String): FlutterError {
  return FlutterError("channel-error", "Unable to establish connection on channel: '$channelName'.", "")
}
