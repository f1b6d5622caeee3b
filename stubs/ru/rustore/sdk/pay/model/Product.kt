// Stand-in for the pay SDK's product and its subscription periods.
package ru.rustore.sdk.pay.model

data class Product(
    val productId: ProductId,
    val type: ProductType,
    val amountLabel: AmountLabel,
    val price: Price?,
    val currency: Currency,
    val imageUrl: Url,
    val title: Title,
    val description: Description?,
    val subscriptionInfo: SubscriptionInfo?,
)

data class SubscriptionInfo(val periods: List<SubscriptionPeriod>)

sealed interface SubscriptionPeriod

data class TrialPeriod(val duration: String, val currency: String, val price: Long) : SubscriptionPeriod
data class PromoPeriod(val duration: String, val currency: String, val price: Long) : SubscriptionPeriod
data class MainPeriod(val duration: String, val currency: String, val price: Long) : SubscriptionPeriod
data class GracePeriod(val duration: String) : SubscriptionPeriod
data class HoldPeriod(val duration: String) : SubscriptionPeriod
