// Stand-in for the pay SDK's purchases, purchase results and payment errors.
package ru.rustore.sdk.pay.model

import java.util.Date

interface Purchase

data class ProductPurchase(
    val purchaseId: PurchaseId,
    val invoiceId: InvoiceId,
    val orderId: OrderId?,
    val purchaseType: PurchaseType,
    val status: ProductPurchaseStatus,
    val description: Description,
    val purchaseTime: Date?,
    val price: Price,
    val amountLabel: AmountLabel,
    val currency: Currency,
    val developerPayload: DeveloperPayload?,
    val sandbox: Boolean,
    val productId: ProductId,
    val quantity: Quantity,
    val productType: ProductType?,
    val acknowledgementState: AcknowledgementState?,
) : Purchase

data class SubscriptionPurchase(
    val purchaseId: PurchaseId,
    val invoiceId: InvoiceId,
    val orderId: OrderId?,
    val purchaseType: PurchaseType,
    val status: SubscriptionPurchaseStatus,
    val description: Description,
    val purchaseTime: Date?,
    val price: Price,
    val amountLabel: AmountLabel,
    val currency: Currency,
    val developerPayload: DeveloperPayload?,
    val sandbox: Boolean,
    val productId: ProductId,
    val expirationDate: Date,
    val gracePeriodEnabled: Boolean,
    val acknowledgementState: AcknowledgementState?,
) : Purchase

data class BillingSubscription(
    val purchaseId: PurchaseId,
    val invoiceId: InvoiceId,
    val orderId: OrderId?,
    val purchaseType: PurchaseType,
    val status: SubscriptionPurchaseStatus,
    val description: Description,
    val purchaseTime: Date?,
    val price: Price,
    val amountLabel: AmountLabel,
    val currency: Currency,
    val developerPayload: DeveloperPayload?,
    val sandbox: Boolean,
    val productId: ProductId,
    val expirationDate: Date,
    val gracePeriodEnabled: Boolean,
    val subscriptionToken: SubscriptionToken,
)

data class ProductPurchaseResult(
    val orderId: OrderId?,
    val purchaseId: PurchaseId,
    val productId: ProductId,
    val invoiceId: InvoiceId,
    val purchaseType: PurchaseType,
    val productType: ProductType,
    val quantity: Quantity,
    val sandbox: Boolean,
)

sealed class RuStorePaymentException(cause: Throwable?) : RuntimeException(cause) {
    class ProductPurchaseCancelled(
        val purchaseId: PurchaseId?,
        val purchaseType: PurchaseType?,
        val productType: ProductType?,
        cause: Throwable? = null,
    ) : RuStorePaymentException(cause)

    class ProductPurchaseException(
        val orderId: OrderId?,
        val purchaseId: PurchaseId?,
        val productId: ProductId?,
        val invoiceId: InvoiceId?,
        val quantity: Quantity?,
        val purchaseType: PurchaseType?,
        val productType: ProductType?,
        val sandbox: Boolean?,
        cause: Throwable? = null,
    ) : RuStorePaymentException(cause)
}
