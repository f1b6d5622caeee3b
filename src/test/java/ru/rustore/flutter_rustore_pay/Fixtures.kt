/*
 * Builds SDK values with known fields, which the mapping, codec and plugin tests compare against.
 * product picks its type from whether subscription info is given. The three purchase fixtures are
 * a paid two-step product purchase, an active subscription with null order and purchase time, and
 * a paused billing subscription with a token. Together they cover optional fields that are present
 * and fields that are null. Date(0) is the epoch and 86,400,000 ms is exactly one day later, which
 * gives the two expected date strings.
 */
package ru.rustore.flutter_rustore_pay

import java.util.Date
import ru.rustore.sdk.pay.model.AcknowledgementState
import ru.rustore.sdk.pay.model.AmountLabel
import ru.rustore.sdk.pay.model.BillingSubscription
import ru.rustore.sdk.pay.model.Currency
import ru.rustore.sdk.pay.model.Description
import ru.rustore.sdk.pay.model.GracePeriod
import ru.rustore.sdk.pay.model.HoldPeriod
import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.MainPeriod
import ru.rustore.sdk.pay.model.OrderId
import ru.rustore.sdk.pay.model.Price
import ru.rustore.sdk.pay.model.Product
import ru.rustore.sdk.pay.model.ProductId
import ru.rustore.sdk.pay.model.ProductPurchase
import ru.rustore.sdk.pay.model.ProductPurchaseStatus
import ru.rustore.sdk.pay.model.ProductType
import ru.rustore.sdk.pay.model.PromoPeriod
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseType
import ru.rustore.sdk.pay.model.Quantity
import ru.rustore.sdk.pay.model.SubscriptionInfo
import ru.rustore.sdk.pay.model.SubscriptionPurchase
import ru.rustore.sdk.pay.model.SubscriptionPurchaseStatus
import ru.rustore.sdk.pay.model.SubscriptionToken
import ru.rustore.sdk.pay.model.Title
import ru.rustore.sdk.pay.model.TrialPeriod
import ru.rustore.sdk.pay.model.Url

/** SDK objects that the tests map; dates at 1970-01-01T00:00:00Z and one day later. */
object Fixtures {
    /**
     * With no subscriptionInfo the product is CONSUMABLE_PRODUCT, otherwise SUBSCRIPTION.
     * UtilsTest expects the Price(1000) here to map to 1000L.
     */
    fun product(id: String, subscriptionInfo: SubscriptionInfo? = null) = Product(
        ProductId(id), if (subscriptionInfo == null) ProductType.CONSUMABLE_PRODUCT else ProductType.SUBSCRIPTION,
        AmountLabel("10 RUB"), Price(1000), Currency("RUB"), Url("https://example.org/$id.png"),
        Title("Title $id"), null, subscriptionInfo,
    )

    /**
     * One period of each of the five kinds, in the order UtilsTest expects them back. The trial
     * price of 0 checks that a zero price passes through.
     */
    val subscriptionInfo = SubscriptionInfo(listOf(
        TrialPeriod("P7D", "RUB", 0), PromoPeriod("P1M", "RUB", 500), MainPeriod("P1M", "RUB", 1000),
        GracePeriod("P3D"), HoldPeriod("P30D"),
    ))

    /**
     * UtilsTest expects the null after Quantity(2) to map to productType UNDEFINED, and
     * Quantity(2) to map to 2L.
     */
    val productPurchase = ProductPurchase(
        PurchaseId("p1"), InvoiceId("i1"), OrderId("o1"), PurchaseType.TWO_STEP, ProductPurchaseStatus.PAID,
        Description("Coins"), Date(0), Price(1000), AmountLabel("10 RUB"), Currency("RUB"), null, true,
        ProductId("coins"), Quantity(2), null, AcknowledgementState.PENDING,
    )

    /**
     * The null order id and the null purchase time must stay null after mapping. Date(86_400_000)
     * must become "1970-01-02T00:00:00Z".
     */
    val subscriptionPurchase = SubscriptionPurchase(
        PurchaseId("p2"), InvoiceId("i2"), null, PurchaseType.ONE_STEP, SubscriptionPurchaseStatus.ACTIVE,
        Description("Premium"), null, Price(1000), AmountLabel("10 RUB"), Currency("RUB"), null, false,
        ProductId("premium"), Date(86_400_000), true, AcknowledgementState.ACKNOWLEDGED,
    )

    /**
     * Uses the same ids as subscriptionPurchase, but with status PAUSED, a set purchase time and a
     * subscription token.
     */
    val billingSubscription = BillingSubscription(
        PurchaseId("p2"), InvoiceId("i2"), null, PurchaseType.ONE_STEP, SubscriptionPurchaseStatus.PAUSED,
        Description("Premium"), Date(0), Price(1000), AmountLabel("10 RUB"), Currency("RUB"), null, false,
        ProductId("premium"), Date(86_400_000), false, SubscriptionToken("token"),
    )
}
