/*
 * Checks that the codec reads back every enum value and one instance of each plugin message class,
 * all in one encode and decode of a single list. Equality uses data-class equals, so any field
 * lost in the round trip fails the assertion.
 */
package ru.rustore.flutter_rustore_pay.pigeons

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.rustore.flutter_rustore_pay.Fixtures
import ru.rustore.flutter_rustore_pay.utils.toFlutterBillingSubscription
import ru.rustore.flutter_rustore_pay.utils.toFlutterProduct
import ru.rustore.flutter_rustore_pay.utils.toFlutterPurchase

class RuStorePayPigeonCodecTest {
    private val codec = RuStorePayPigeonCodec()

    @Test
    fun everyPluginTypeReadsBackAsWritten() {
        // Every value of each enum comes first, followed by message objects built from Fixtures
        // through the mappers.
        val values = listOf(
            FlutterProductType.values(), FlutterProductPurchaseStatus.values(), FlutterSubscriptionPurchaseStatus.values(),
            FlutterPurchaseStatus.values(), FlutterPurchaseType.values(), FlutterPreferredPurchaseType.values(),
            FlutterSdkTheme.values(), FlutterAcknowledgementState.values(),
        ).flatMap { it.toList() } + listOf(
            Fixtures.product("premium", Fixtures.subscriptionInfo).toFlutterProduct(),
            Fixtures.productPurchase.toFlutterPurchase(),
            Fixtures.subscriptionPurchase.toFlutterPurchase(),
            Fixtures.billingSubscription.toFlutterBillingSubscription(),
            FlutterPurchaseStatusWrapper(FlutterProductPurchaseStatus.PAID, FlutterSubscriptionPurchaseStatus.ACTIVE),
            FlutterPurchaseAvailability(true),
            FlutterConsoleApplicationId("app"),
            FlutterProductPurchaseResult("o1", "p1", "coins", "i1", FlutterPurchaseType.ONE_STEP, FlutterProductType.CONSUMABLE_PRODUCT, 1, false),
        )
        // The whole list is one message, so order and nesting must also survive the round trip.
        assertEquals(values, codec.decodeMessage(codec.encodeMessage(values)))
    }
}
