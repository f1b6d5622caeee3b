/*
 * Each public method sends its purchase id and invoice id to the Dart method of the same name and
 * passes the outcome to the callback. All five methods go through send. send builds the channel
 * name from the event name, encodes with the product API's codec, and turns the reply into a
 * Result. A new channel is made for every call and nothing is kept between calls.
 */
package ru.rustore.flutter_rustore_pay.pigeons

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger

/** Calls the Dart side's purchase event listener, one channel an event. */
class FlutterPurchaseEventListener(private val binaryMessenger: BinaryMessenger) {
  fun onPurchaseCreated(purchaseId: String, invoiceId: String, callback: (Result<Unit>) -> Unit) {
    send("onPurchaseCreated", purchaseId, invoiceId, callback)
  }
  fun onPaymentStarted(purchaseId: String, invoiceId: String, callback: (Result<Unit>) -> Unit) {
    send("onPaymentStarted", purchaseId, invoiceId, callback)
  }
  fun onPaymentCompleted(purchaseId: String, invoiceId: String, callback: (Result<Unit>) -> Unit) {
    send("onPaymentCompleted", purchaseId, invoiceId, callback)
  }
  fun onPaymentFailed(purchaseId: String, invoiceId: String, callback: (Result<Unit>) -> Unit) {
    send("onPaymentFailed", purchaseId, invoiceId, callback)
  }
  fun onPurchaseCancelled(purchaseId: String, invoiceId: String, callback: (Result<Unit>) -> Unit) {
    send("onPurchaseCancelled", purchaseId, invoiceId, callback)
  }

  /**
   * Dart replies an empty list on success and [code, message, details] on error; no reply at all
   * means nothing listens on the channel.
   */
  private fun send(event: String, purchaseId: String, invoiceId: String, callback: (Result<Unit>) -> Unit) {
    // The suffix must match the name that Dart listens on, for example "onPurchaseCancelled".
    val channelName = "dev.flutter.pigeon.flutter_rustore_pay.FlutterPurchaseEventListener.$event"
    // Uses the same codec as RuStoreProductApi, so plugin types are encoded the same way in both
    // directions.
    val channel = BasicMessageChannel<Any?>(binaryMessenger, channelName, RuStoreProductApi.codec)
    // The arguments go as a two-element list, purchase id first.
    channel.send(listOf(purchaseId, invoiceId)) {
      if (it is List<*>) {
        // A list longer than one element is an error reply. Index 2 is also read, so an error list
        // needs three elements; for example, ["code", "message", null] gives a FlutterError with
        // code "code".
        if (it.size > 1) {
          callback(Result.failure(FlutterError(it[0] as String, it[1] as String, it[2] as String?)))
        } else {
          callback(Result.success(Unit))
        }
      } else {
        // A reply that is not a list, such as null when Dart set no handler, becomes a
        // channel-error.
        callback(Result.failure(createConnectionError(channelName)))
      }
    }
  }
}
