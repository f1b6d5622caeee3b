/*
 * Exercises the plugin through an in-memory messenger, as Dart would. Every test attaches before
 * and detaches after, and resets the catalogue so products from one test do not leak into the
 * next. getProducts sends a request and returns whatever reply has arrived by the time send
 * returns. listenOnDart sets Dart-side handlers before SDK events are dispatched. Those events
 * arrive only after the main looper is idled.
 */
package ru.rustore.flutter_rustore_pay

import android.os.Looper
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.InMemoryBinaryMessenger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.rustore.flutter_rustore_pay.pigeons.FlutterError
import ru.rustore.flutter_rustore_pay.pigeons.FlutterPurchaseEventListener
import ru.rustore.flutter_rustore_pay.pigeons.RuStoreProductApi
import ru.rustore.flutter_rustore_pay.utils.toFlutterProduct
import ru.rustore.sdk.pay.RuStorePayClient
import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.PurchaseId

/**
 * Robolectric supplies the Android classes that the code uses, such as Looper, Log and
 * SharedPreferences.
 */
@RunWith(RobolectricTestRunner::class)
class FlutterRustorePayPluginTest {
    private val messenger = InMemoryBinaryMessenger()
    private val binding = FlutterPlugin.FlutterPluginBinding(RuntimeEnvironment.getApplication(), messenger)
    private val plugin = FlutterRustorePayPlugin()

    @Before
    fun attach() = plugin.onAttachedToEngine(binding)

    @After
    fun detach() {
        plugin.onDetachedFromEngine(binding)
        // Without this reset, the next test would see this test's catalogue.
        RuStorePayClient.catalogue = null
    }

    /** Sends getProducts as Dart does and gives the decoded reply. */
    private fun getProducts(vararg ids: String): Any? {
        // The sentinel tells "no callback yet" apart from a real null reply. After detach, the
        // reply is null, not this text.
        var reply: Any? = "no reply"
        BasicMessageChannel(messenger, "dev.flutter.pigeon.flutter_rustore_pay.RuStoreProductApi.getProducts", RuStoreProductApi.codec)
            .send(listOf(ids.toList())) { reply = it }
        return reply
    }

    /** Answers Dart's side of a purchase event channel with [answer] and collects what arrives. */
    private fun listenOnDart(event: String, answer: List<Any?> = listOf()): MutableList<Any?> {
        val received = mutableListOf<Any?>()
        BasicMessageChannel(messenger, "dev.flutter.pigeon.flutter_rustore_pay.FlutterPurchaseEventListener.$event", RuStoreProductApi.codec)
            .setMessageHandler { message, reply ->
                received.add(message)
                // The default answer is an empty list, which is a success reply.
                reply.reply(answer)
            }
        return received
    }

    @Test
    fun getProductsRepliesWithTheCatalogueProductsAsked() {
        // Of the ids asked, only "premium" is in the catalogue. The reply is therefore
        // [[premium]]: the outer list is the success wrapper and the inner list is the result.
        RuStorePayClient.catalogue = listOf(Fixtures.product("coins"), Fixtures.product("premium", Fixtures.subscriptionInfo))
        assertEquals(
            listOf(listOf(Fixtures.product("premium", Fixtures.subscriptionInfo).toFlutterProduct())),
            getProducts("premium", "unknown")
        )
    }

    @Test
    fun sdkFailureRepliesWithWrappedError() {
        // With no catalogue set, the SDK fails and the reply is the three-element list from
        // wrapError.
        val reply = getProducts("coins") as List<*>
        assertEquals("IllegalStateException", reply[0])
        // Index 1 is toString() of the exception, which includes the fully qualified class name.
        assertEquals("java.lang.IllegalStateException: The pay service can't be reached", reply[1])
        assertEquals(3, reply.size)
    }

    @Test
    fun purchaseEventsReachDartOnceTheMainLooperRuns() {
        val created = listenOnDart("onPurchaseCreated")
        val failed = listenOnDart("onPaymentFailed")
        // Events are posted to the main looper, not delivered during dispatch.
        RuStorePayClient.dispatch {
            onPurchaseCreated(PurchaseId("p1"), InvoiceId("i1"))
            onPaymentFailed(null, null)
        }
        // Nothing has arrived yet because the looper has not run.
        assertEquals(listOf<Any?>(), created)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(listOf("p1", "i1")), created)
        // The null purchase id and invoice id reach Dart as empty strings.
        assertEquals(listOf(listOf("", "")), failed)
    }

    @Test
    fun dartRepliesBecomeResults() {
        // This error answer makes onPaymentStarted fail with a FlutterError whose code is "code".
        listenOnDart("onPaymentStarted", listOf("code", "message", null))
        listenOnDart("onPaymentCompleted")
        // Calls the Dart-facing listener directly, without the plugin or the main looper.
        val listener = FlutterPurchaseEventListener(messenger)
        val results = mutableListOf<Result<Unit>>()
        listener.onPaymentStarted("p1", "i1") { results.add(it) }
        listener.onPaymentCompleted("p1", "i1") { results.add(it) }
        // No handler is set for onPurchaseCancelled, so its reply is not a list and gives a
        // channel-error.
        listener.onPurchaseCancelled("p1", "i1") { results.add(it) }

        // The results are in call order; all three are already present because the messenger
        // answers synchronously.
        assertEquals("code", (results[0].exceptionOrNull() as FlutterError).code)
        assertEquals(Result.success(Unit), results[1])
        assertEquals("channel-error", (results[2].exceptionOrNull() as FlutterError).code)
    }

    @Test
    fun detachStopsServingAndForwarding() {
        val cancelled = listenOnDart("onPurchaseCancelled")
        // Detaches once here and again in the @After method; the second detach finds no listener
        // and removes nothing.
        plugin.onDetachedFromEngine(binding)
        RuStorePayClient.dispatch { onPurchaseCancelled(null, null) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Any?>(), cancelled)
        // With the handler removed, the reply is null instead of the sentinel, so a callback still
        // ran.
        assertNull(getProducts("coins"))
    }
}
