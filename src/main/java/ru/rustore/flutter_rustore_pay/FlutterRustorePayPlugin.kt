/*
 * Connects the pay SDK to Dart in two directions. Attach registers this object as the getProducts
 * handler and subscribes a wrapper listener to the SDK's purchase events; detach undoes both
 * steps. getProducts turns each string id into a ProductId, asks the SDK, and maps every returned
 * product to FlutterProduct before replying. The listener field is the only state that attach and
 * detach share, so detach can remove a listener only after attach has run.
 */
package ru.rustore.flutter_rustore_pay

import io.flutter.embedding.engine.plugins.FlutterPlugin
import ru.rustore.flutter_rustore_pay.pigeons.FlutterProduct
import ru.rustore.flutter_rustore_pay.pigeons.FlutterPurchaseEventListener
import ru.rustore.flutter_rustore_pay.pigeons.RuStoreProductApi
import ru.rustore.flutter_rustore_pay.utils.CustomPurchaseEventListener
import ru.rustore.flutter_rustore_pay.utils.toFlutterProduct
import ru.rustore.flutter_rustore_pay.utils.toFlutterResult
import ru.rustore.sdk.pay.RuStorePayClient
import ru.rustore.sdk.pay.model.ProductId

/**
 * Serves RuStoreProductApi on the engine's messenger and forwards the pay SDK's purchase events to
 * Dart on the same messenger, from attach until detach.
 */
class FlutterRustorePayPlugin : FlutterPlugin, RuStoreProductApi {
    /**
     * Holds the exact listener that attach added, so detach removes that same object. It is null
     * before attach and after detach, so a second detach removes nothing.
     */
    private var purchaseEventListener: CustomPurchaseEventListener? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        RuStoreProductApi.setUp(binding.binaryMessenger, this)
        val listener = CustomPurchaseEventListener(FlutterPurchaseEventListener(binding.binaryMessenger))
        RuStorePayClient.addPurchaseEventListener(listener)
        purchaseEventListener = listener
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // A null handler stops serving getProducts; the plugin test then sees a null reply.
        RuStoreProductApi.setUp(binding.binaryMessenger, null)
        purchaseEventListener?.let { RuStorePayClient.removePurchaseEventListener(it) }
        purchaseEventListener = null
    }

    override fun getProducts(ids: List<String>, callback: (Result<List<FlutterProduct>>) -> Unit) {
        // The reply holds only the products the SDK returns. An SDK failure, or a failure in the
        // mapping, goes back through toFlutterResult as an error reply.
        RuStorePayClient.getProducts(ids.map { ProductId(it) })
            .toFlutterResult(callback) { products -> products.map { it.toFlutterProduct() } }
    }
}
