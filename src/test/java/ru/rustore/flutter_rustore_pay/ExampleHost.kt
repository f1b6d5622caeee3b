/*
 * Drives the plugin as Dart would, printing instead of asserting. A getProducts request goes in
 * over the in-memory messenger and its reply is printed. Then the SDK raises a cancelled purchase,
 * which is printed when it reaches the Dart-side handler. That handler must be set before the
 * dispatch, and the main looper must run before the event arrives.
 */
package ru.rustore.flutter_rustore_pay

import android.os.Looper
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.InMemoryBinaryMessenger
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.rustore.flutter_rustore_pay.pigeons.RuStoreProductApi
import ru.rustore.sdk.pay.RuStorePayClient
import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.PurchaseId

/**
 * The example: plays the Flutter engine and the Dart side around the plugin, with the pay SDK's
 * stand-in behind it, and prints what goes each way. Run it with
 * mvn test -Dtest=ExampleHost -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
class ExampleHost {
    @Test
    fun run() {
        val messenger = InMemoryBinaryMessenger()
        // Attach comes first: it registers the getProducts handler and the event listener on this
        // messenger.
        FlutterRustorePayPlugin().onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(RuntimeEnvironment.getApplication(), messenger))
        // The catalogue only needs to exist before the request is sent.
        RuStorePayClient.catalogue = listOf(Fixtures.product("coins"), Fixtures.product("premium", Fixtures.subscriptionInfo))

        // "unknown" is not in the catalogue, so the reply lists only the two known products.
        val ids = listOf("coins", "premium", "unknown")
        println("Dart sends getProducts $ids")
        // The message is a list with one element per argument, here the id list.
        BasicMessageChannel(messenger, "dev.flutter.pigeon.flutter_rustore_pay.RuStoreProductApi.getProducts", RuStoreProductApi.codec)
            .send(listOf(ids)) { reply -> println("Dart receives $reply") }

        BasicMessageChannel(messenger, "dev.flutter.pigeon.flutter_rustore_pay.FlutterPurchaseEventListener.onPurchaseCancelled", RuStoreProductApi.codec)
            .setMessageHandler { message, reply ->
                println("Dart receives onPurchaseCancelled $message")
                // An empty list is a success reply.
                reply.reply(listOf<Any?>())
            }
        println("The pay SDK reports a cancelled purchase p1, invoice i1")
        // The event is queued on the main looper, not delivered during this call.
        RuStorePayClient.dispatch { onPurchaseCancelled(PurchaseId("p1"), InvoiceId("i1")) }
        // Running the queued work is what delivers the event to the handler above.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
