/*
 * Checks the conversions between SDK models and Flutter types. Purchases are split by kind into
 * productPurchase or subscriptionPurchase, and dates become UTC ISO text. Each subscription period
 * gets its own wrapper. Purchase results and their errors map to a Result, and toFlutterResult
 * turns a Task into a callback. The enum checks fix the default each mapper gives for null or
 * undefined input. Each Task is completed after its callback is attached, so every check sees the
 * callback run on completion.
 */
package ru.rustore.flutter_rustore_pay.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import ru.rustore.flutter_rustore_pay.Fixtures
import ru.rustore.flutter_rustore_pay.pigeons.FlutterAcknowledgementState
import ru.rustore.flutter_rustore_pay.pigeons.FlutterGracePeriod
import ru.rustore.flutter_rustore_pay.pigeons.FlutterHoldPeriod
import ru.rustore.flutter_rustore_pay.pigeons.FlutterMainPeriod
import ru.rustore.flutter_rustore_pay.pigeons.FlutterPreferredPurchaseType
import ru.rustore.flutter_rustore_pay.pigeons.FlutterProductPurchaseResult
import ru.rustore.flutter_rustore_pay.pigeons.FlutterProductPurchaseStatus
import ru.rustore.flutter_rustore_pay.pigeons.FlutterProductType
import ru.rustore.flutter_rustore_pay.pigeons.FlutterPromoPeriod
import ru.rustore.flutter_rustore_pay.pigeons.FlutterPurchaseStatus
import ru.rustore.flutter_rustore_pay.pigeons.FlutterPurchaseType
import ru.rustore.flutter_rustore_pay.pigeons.FlutterSdkTheme
import ru.rustore.flutter_rustore_pay.pigeons.FlutterSubscriptionPeriodWrapper
import ru.rustore.flutter_rustore_pay.pigeons.FlutterSubscriptionPurchaseStatus
import ru.rustore.flutter_rustore_pay.pigeons.FlutterTrialPeriod
import ru.rustore.sdk.core.tasks.Task
import ru.rustore.sdk.pay.model.AcknowledgementState
import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.OrderId
import ru.rustore.sdk.pay.model.PreferredPurchaseType
import ru.rustore.sdk.pay.model.ProductId
import ru.rustore.sdk.pay.model.ProductPurchaseResult
import ru.rustore.sdk.pay.model.ProductPurchaseStatus
import ru.rustore.sdk.pay.model.ProductType
import ru.rustore.sdk.pay.model.Purchase
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseType
import ru.rustore.sdk.pay.model.Quantity
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.pay.model.SdkTheme
import ru.rustore.sdk.pay.model.SubscriptionPurchaseStatus

class UtilsTest {
    @Test
    fun purchasesMapByKindWithStatusByNameAndUtcDates() {
        // A product purchase fills only productPurchase; the other slot is null.
        val product = Fixtures.productPurchase.toFlutterPurchase()
        assertNull(product.subscriptionPurchase)
        with(product.productPurchase!!) {
            assertEquals(FlutterProductPurchaseStatus.PAID, status)
            // Date(0) becomes the epoch in UTC, with a Z suffix.
            assertEquals("1970-01-01T00:00:00Z", purchaseTime)
            assertEquals(FlutterPurchaseType.TWO_STEP, purchaseType)
            // The fixture's product type is null, which maps to UNDEFINED.
            assertEquals(FlutterProductType.UNDEFINED, productType)
            assertEquals(FlutterAcknowledgementState.PENDING, acknowledgementState)
            // Quantity(2) becomes the Long 2.
            assertEquals(2L, quantity)
        }

        val subscription = Fixtures.subscriptionPurchase.toFlutterPurchase()
        assertNull(subscription.productPurchase)
        with(subscription.subscriptionPurchase!!) {
            assertEquals(FlutterSubscriptionPurchaseStatus.ACTIVE, status)
            assertNull(purchaseTime)
            // 86,400,000 ms is one day, so the expiry is midnight on the next day.
            assertEquals("1970-01-02T00:00:00Z", expirationDate)
        }

        // A Purchase of neither kind maps to a wrapper with both slots null.
        with(object : Purchase {}.toFlutterPurchase()) {
            assertNull(productPurchase)
            assertNull(subscriptionPurchase)
        }
    }

    @Test
    fun billingSubscriptionMaps() {
        with(Fixtures.billingSubscription.toFlutterBillingSubscription()) {
            assertEquals(FlutterSubscriptionPurchaseStatus.PAUSED, status)
            // The billing mapper uses the same UTC format for both dates.
            assertEquals("1970-01-01T00:00:00Z", purchaseTime)
            assertEquals("1970-01-02T00:00:00Z", expirationDate)
            assertEquals("token", subscriptionToken)
        }
    }

    @Test
    fun productMapsWithEveryPeriodKind() {
        val product = Fixtures.product("premium", Fixtures.subscriptionInfo).toFlutterProduct()
        // The SDK's SUBSCRIPTION maps to SUBSCRIPTION_PRODUCT.
        assertEquals(FlutterProductType.SUBSCRIPTION_PRODUCT, product.type)
        assertEquals(1000L, product.price)
        // A null description in the SDK product stays null.
        assertNull(product.description)
        // Each period kind gets its own wrapper with only that slot set, in the order the fixture
        // lists them.
        assertEquals(
            listOf(
                FlutterSubscriptionPeriodWrapper(trialPeriod = FlutterTrialPeriod("P7D", "RUB", 0)),
                FlutterSubscriptionPeriodWrapper(promoPeriod = FlutterPromoPeriod("P1M", "RUB", 500)),
                FlutterSubscriptionPeriodWrapper(mainPeriod = FlutterMainPeriod("P1M", "RUB", 1000)),
                FlutterSubscriptionPeriodWrapper(gracePeriod = FlutterGracePeriod("P3D")),
                FlutterSubscriptionPeriodWrapper(holdPeriod = FlutterHoldPeriod("P30D")),
            ),
            product.subscriptionInfo!!.periods
        )
        // A product without subscription info maps to null subscriptionInfo, not to an empty
        // period list.
        assertNull(Fixtures.product("coins").toFlutterProduct().subscriptionInfo)
    }

    /**
     * Attaches the mapper's callback first, then runs complete. result is therefore set only if
     * completion calls back synchronously, and result!! fails if it did not.
     */
    private fun purchaseResult(complete: Task<ProductPurchaseResult>.() -> Unit): Result<FlutterProductPurchaseResult> {
        var result: Result<FlutterProductPurchaseResult>? = null
        Task<ProductPurchaseResult>().apply { toFlutterProductPurchaseResult { result = it } }.complete()
        return result!!
    }

    @Test
    fun productPurchaseResultSucceeds() {
        val result = purchaseResult {
            setResult(ProductPurchaseResult(null, PurchaseId("p1"), ProductId("coins"), InvoiceId("i1"),
                PurchaseType.ONE_STEP, ProductType.CONSUMABLE_PRODUCT, Quantity(1), false))
        }
        assertEquals(
            FlutterProductPurchaseResult(null, "p1", "coins", "i1", FlutterPurchaseType.ONE_STEP,
                FlutterProductType.CONSUMABLE_PRODUCT, 1, false),
            result.getOrThrow()
        )
    }

    @Test
    fun productPurchaseErrorsBecomeMapTextOrPassUnchanged() {
        // A cancellation becomes an exception whose message is map-like text of its fields, with
        // null fields written as "null".
        val cancelled = purchaseResult {
            setException(RuStorePaymentException.ProductPurchaseCancelled(PurchaseId("p1"), PurchaseType.TWO_STEP, null))
        }
        assertEquals(
            "{type=RuStorePurchaseCancelledException, purchaseId=p1, purchaseType=TWO_STEP, " +
                "productType=null, message=Purchase product is cancelled}",
            cancelled.exceptionOrNull()!!.message
        )

        // The message at the end of the text comes from the cause, "declined".
        val failed = purchaseResult {
            setException(RuStorePaymentException.ProductPurchaseException(OrderId("o1"), null, ProductId("coins"),
                null, Quantity(3), null, ProductType.CONSUMABLE_PRODUCT, true, IllegalStateException("declined")))
        }
        assertEquals(
            "{type=RuStoreProductPurchaseException, orderId=o1, purchaseId=null, productId=coins, invoiceId=null, " +
                "quantity=3, purchaseType=null, productType=CONSUMABLE_PRODUCT, sandbox=true, message=declined}",
            failed.exceptionOrNull()!!.message
        )

        // Other errors pass through as the same instance, which assertSame checks.
        val other = IllegalStateException("offline")
        assertSame(other, purchaseResult { setException(other) }.exceptionOrNull())
    }

    @Test
    fun toFlutterResultPassesOutcomesAndCatchesMapFailures() {
        val results = mutableListOf<Result<Any>>()
        // Without a mapper, the task's value passes through unchanged.
        Task<Unit>().apply { toFlutterResult { results.add(it) } }.setResult(Unit)
        val thrown = IllegalArgumentException("bad")
        // An exception thrown by the mapper becomes a failure instead of escaping from setResult.
        Task<Int>().apply { toFlutterResult<Int, Int>({ results.add(it) }) { throw thrown } }.setResult(1)
        val failure = IllegalStateException("failed")
        // A task exception is passed on unchanged.
        Task<Unit>().apply { toFlutterResult { results.add(it) } }.setException(failure)

        assertEquals(
            listOf(Result.success(Unit), Result.failure(thrown), Result.failure(failure)),
            results
        )
    }

    @Test
    fun enumsMapBothWaysWithNullDefaults() {
        assertEquals(FlutterProductType.SUBSCRIPTION_PRODUCT, ProductType.SUBSCRIPTION.toFlutterProductType())
        // A missing product type maps to UNDEFINED.
        assertEquals(FlutterProductType.UNDEFINED, (null as ProductType?).toFlutterProductType())
        assertEquals(FlutterPurchaseType.UNDEFINED, PurchaseType.UNDEFINED.toFlutterPurchaseType())
        assertEquals(FlutterPurchaseType.UNDEFINED, (null as PurchaseType?).toFlutterPurchaseType())
        assertEquals(ProductType.SUBSCRIPTION, FlutterProductType.SUBSCRIPTION_PRODUCT.toProductType())
        // Going back, UNDEFINED has no SDK type and maps to null.
        assertNull(FlutterProductType.UNDEFINED.toProductType())
        assertEquals(PreferredPurchaseType.TWO_STEP, FlutterPreferredPurchaseType.TWO_STEP.toPreferredPurchaseType())
        // A missing preferred purchase type defaults to ONE_STEP.
        assertEquals(PreferredPurchaseType.ONE_STEP, (null as FlutterPreferredPurchaseType?).toPreferredPurchaseType())
        // One Flutter status enum covers both purchase kinds: REVERSED maps to a product status
        // and CLOSED to a subscription status.
        assertEquals(ProductPurchaseStatus.REVERSED, FlutterPurchaseStatus.REVERSED.toPurchaseStatus())
        assertEquals(SubscriptionPurchaseStatus.CLOSED, FlutterPurchaseStatus.CLOSED.toPurchaseStatus())
        assertNull((null as FlutterPurchaseStatus?).toPurchaseStatus())
        assertEquals(FlutterAcknowledgementState.ACKNOWLEDGED, AcknowledgementState.ACKNOWLEDGED.toFlutterAcknowledgementState())
        // A missing acknowledgement state maps to UNKNOWN, while a missing Flutter state maps back
        // to null.
        assertEquals(FlutterAcknowledgementState.UNKNOWN, (null as AcknowledgementState?).toFlutterAcknowledgementState())
        assertEquals(AcknowledgementState.PENDING, FlutterAcknowledgementState.PENDING.toAcknowledgementState())
        assertNull((null as FlutterAcknowledgementState?).toAcknowledgementState())
        assertEquals(SdkTheme.DARK, FlutterSdkTheme.DARK.toSdkTheme())
        // A missing theme defaults to LIGHT.
        assertEquals(SdkTheme.LIGHT, (null as FlutterSdkTheme?).toSdkTheme())
    }
}
