// Stand-in for the pay SDK's value types and enums.
package ru.rustore.sdk.pay.model

data class ProductId(val value: String)
data class PurchaseId(val value: String)
data class InvoiceId(val value: String)
data class OrderId(val value: String)
data class Title(val value: String)
data class Description(val value: String)
data class Url(val value: String)
data class AmountLabel(val value: String)
data class Currency(val value: String)
data class Price(val value: Long)
data class Quantity(val value: Long)
data class DeveloperPayload(val value: String)
data class SubscriptionToken(val value: String)

enum class ProductType { NON_CONSUMABLE_PRODUCT, CONSUMABLE_PRODUCT, SUBSCRIPTION }

enum class PurchaseType { ONE_STEP, TWO_STEP, UNDEFINED }

enum class PreferredPurchaseType { ONE_STEP, TWO_STEP }

interface PurchaseStatus

enum class ProductPurchaseStatus : PurchaseStatus {
    INVOICE_CREATED, CANCELLED, PROCESSING, REJECTED, CONFIRMED, REFUNDED, REFUNDING, EXECUTING,
    EXPIRED, PAID, REVERSED
}

enum class SubscriptionPurchaseStatus : PurchaseStatus { ACTIVE, PAUSED, TERMINATED, CLOSED }

enum class AcknowledgementState { PENDING, ACKNOWLEDGED, UNKNOWN }

enum class SdkTheme { LIGHT, DARK }
