/*
 * Converts RuStore Pay SDK models into the pigeon-generated Flutter message types and back, and
 * adapts SDK Task results to the callback shape the Flutter channel expects. Each Task adapter
 * registers a success listener and a failure listener, and whichever outcome occurs calls the
 * callback with a Result. Purchase errors are flattened into a plain Exception whose message is a
 * printed map. Model converters unwrap each SDK value wrapper through .value and turn dates into
 * UTC ISO 8601 strings with the private toISO8601 helper. Enums are mapped case by case; on null
 * input some converters return a fixed default and others return null.
 */
package ru.rustore.flutter_rustore_pay.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import ru.rustore.flutter_rustore_pay.pigeons.FlutterAcknowledgementState
import ru.rustore.flutter_rustore_pay.pigeons.FlutterBillingSubscription
import ru.rustore.flutter_rustore_pay.pigeons.FlutterGracePeriod
import ru.rustore.flutter_rustore_pay.pigeons.FlutterHoldPeriod
import ru.rustore.flutter_rustore_pay.pigeons.FlutterMainPeriod
import ru.rustore.flutter_rustore_pay.pigeons.FlutterPreferredPurchaseType
import ru.rustore.flutter_rustore_pay.pigeons.FlutterProduct
import ru.rustore.flutter_rustore_pay.pigeons.FlutterProductPurchase
import ru.rustore.flutter_rustore_pay.pigeons.FlutterProductPurchaseResult
import ru.rustore.flutter_rustore_pay.pigeons.FlutterProductPurchaseStatus
import ru.rustore.flutter_rustore_pay.pigeons.FlutterProductType
import ru.rustore.flutter_rustore_pay.pigeons.FlutterPromoPeriod
import ru.rustore.flutter_rustore_pay.pigeons.FlutterPurchaseResultWrapper
import ru.rustore.flutter_rustore_pay.pigeons.FlutterPurchaseStatus
import ru.rustore.flutter_rustore_pay.pigeons.FlutterPurchaseType
import ru.rustore.flutter_rustore_pay.pigeons.FlutterSdkTheme
import ru.rustore.flutter_rustore_pay.pigeons.FlutterSubscriptionInfo
import ru.rustore.flutter_rustore_pay.pigeons.FlutterSubscriptionPeriodWrapper
import ru.rustore.flutter_rustore_pay.pigeons.FlutterSubscriptionPurchase
import ru.rustore.flutter_rustore_pay.pigeons.FlutterSubscriptionPurchaseStatus
import ru.rustore.flutter_rustore_pay.pigeons.FlutterTrialPeriod
import ru.rustore.sdk.core.tasks.Task
import ru.rustore.sdk.pay.model.AcknowledgementState
import ru.rustore.sdk.pay.model.BillingSubscription
import ru.rustore.sdk.pay.model.GracePeriod
import ru.rustore.sdk.pay.model.HoldPeriod
import ru.rustore.sdk.pay.model.MainPeriod
import ru.rustore.sdk.pay.model.PreferredPurchaseType
import ru.rustore.sdk.pay.model.Product
import ru.rustore.sdk.pay.model.ProductPurchase
import ru.rustore.sdk.pay.model.ProductPurchaseResult
import ru.rustore.sdk.pay.model.ProductPurchaseStatus
import ru.rustore.sdk.pay.model.ProductType
import ru.rustore.sdk.pay.model.PromoPeriod
import ru.rustore.sdk.pay.model.Purchase
import ru.rustore.sdk.pay.model.PurchaseStatus
import ru.rustore.sdk.pay.model.PurchaseType
import ru.rustore.sdk.pay.model.RuStorePaymentException
import ru.rustore.sdk.pay.model.SdkTheme
import ru.rustore.sdk.pay.model.SubscriptionInfo
import ru.rustore.sdk.pay.model.SubscriptionPurchase
import ru.rustore.sdk.pay.model.SubscriptionPurchaseStatus
import ru.rustore.sdk.pay.model.TrialPeriod

/**
 * Adapter for tasks with no payload. Success always yields Result.success(Unit), and a failure
 * forwards the task's throwable unchanged.
 */
fun Task<Unit>.toFlutterResult(callback: (Result<Unit>) -> Unit) {
    addOnSuccessListener { callback.invoke(Result.success(Unit)) }
    addOnFailureListener { callback.invoke(Result.failure(it)) }
}

/**
 * Adapter for tasks with a payload. The success value goes through map inside runCatching, so if
 * map throws (for example, valueOf on a status name with no matching constant), the callback gets
 * Result.failure instead of the exception escaping the listener.
 */
fun <T, R> Task<T>.toFlutterResult(callback: (Result<R>) -> Unit, map: (T) -> R) {
    addOnSuccessListener { data: T ->
        val result = kotlin.runCatching { map.invoke(data) }
        callback.invoke(result)
    }
    // Task failures skip map entirely and reach the callback as they are.
    addOnFailureListener { callback.invoke(Result.failure(it)) }
}

/**
 * Builds a wrapper with two nullable slots. The product slot is filled only for a ProductPurchase,
 * and the subscription slot only for a SubscriptionPurchase. Any other Purchase subtype leaves
 * both slots null.
 */
fun Purchase.toFlutterPurchase(): FlutterPurchaseResultWrapper {
    val flutterPurchase = if (this is ProductPurchase) {
        // Status is mapped by name via valueOf(status.toString()), so the SDK status must print as
        // the name of a FlutterProductPurchaseStatus constant; otherwise valueOf throws
        // IllegalArgumentException. Optional fields (orderId, purchaseTime, developerPayload) stay
        // null through ?.
        FlutterProductPurchase(
            purchaseId = purchaseId.value,
            invoiceId = invoiceId.value,
            orderId = orderId?.value,
            purchaseType = purchaseType.toFlutterPurchaseType(),
            status = FlutterProductPurchaseStatus.valueOf(status.toString()),
            description = description.value,
            purchaseTime = purchaseTime?.toISO8601(),
            price = price.value,
            amountLabel = amountLabel.value,
            currency = currency.value,
            developerPayload = developerPayload?.value,
            sandbox = sandbox,
            productId = productId.value,
            quantity = quantity.value,
            productType = productType.toFlutterProductType(),
            acknowledgementState = acknowledgementState.toFlutterAcknowledgementState(),
        )
    } else {
        null
    }
    // A separate check rather than an else branch, so this runs whatever the first check found.
    // Here expirationDate is converted without a safe call, while purchaseTime stays optional.
    val flutterSubscriptionPurchase = if (this is SubscriptionPurchase) {
        FlutterSubscriptionPurchase(
            purchaseId = purchaseId.value,
            invoiceId = invoiceId.value,
            orderId = orderId?.value,
            purchaseType = purchaseType.toFlutterPurchaseType(),
            status = FlutterSubscriptionPurchaseStatus.valueOf(status.toString()),
            description = description.value,
            purchaseTime = purchaseTime?.toISO8601(),
            price = price.value,
            amountLabel = amountLabel.value,
            currency = currency.value,
            developerPayload = developerPayload?.value,
            sandbox = sandbox,
            productId = productId.value,
            expirationDate = expirationDate.toISO8601(),
            gracePeriodEnabled = gracePeriodEnabled,
            acknowledgementState = acknowledgementState.toFlutterAcknowledgementState(),
        )
    } else {
        null
    }
    // For product or subscription purchases exactly one slot is set, which tells the Dart side
    // which kind it received.
    return FlutterPurchaseResultWrapper(flutterPurchase, flutterSubscriptionPurchase)
}

/**
 * Same field mapping as the subscription purchase above, but it carries subscriptionToken and has
 * no acknowledgementState. Status uses the same valueOf-by-name rule and throws on an unmatched
 * name.
 */
fun BillingSubscription.toFlutterBillingSubscription() =
    FlutterBillingSubscription(
        purchaseId = purchaseId.value,
        invoiceId = invoiceId.value,
        orderId = orderId?.value,
        purchaseType = purchaseType.toFlutterPurchaseType(),
        status = FlutterSubscriptionPurchaseStatus.valueOf(status.toString()),
        description = description.value,
        purchaseTime = purchaseTime?.toISO8601(),
        price = price.value,
        amountLabel = amountLabel.value,
        currency = currency.value,
        developerPayload = developerPayload?.value,
        sandbox = sandbox,
        productId = productId.value,
        expirationDate = expirationDate.toISO8601(),
        gracePeriodEnabled = gracePeriodEnabled,
        subscriptionToken = subscriptionToken.value,
    )

/**
 * price, description and subscriptionInfo may be null and pass through as null. The product type
 * goes through toFlutterProductType, which turns a null type into UNDEFINED.
 */
fun Product.toFlutterProduct() = FlutterProduct(
    productId = productId.value,
    type = type.toFlutterProductType(),
    amountLabel = amountLabel.value,
    price = price?.value,
    currency = currency.value,
    imageUrl = imageUrl.value,
    title = title.value,
    description = description?.value,
    subscriptionInfo = subscriptionInfo?.toFlutterSubscriptionInfo(),
)

/**
 * On success, the SDK result is copied field by field into FlutterProductPurchaseResult. On
 * failure, the two purchase exception types become a generic Exception whose message is the
 * toString of an ordered map. For example, a cancellation with no ids and no cause yields
 * "{type=RuStorePurchaseCancelledException, purchaseId=null, purchaseType=null, productType=null,
 * message=Purchase product is cancelled}".
 */
fun Task<ProductPurchaseResult>.toFlutterProductPurchaseResult(callback: (Result<FlutterProductPurchaseResult>) -> Unit) {
    addOnSuccessListener { result ->
        callback.invoke(
            Result.success(
                FlutterProductPurchaseResult(
                    orderId = result.orderId?.value,
                    purchaseId = result.purchaseId.value,
                    productId = result.productId.value,
                    invoiceId = result.invoiceId.value,
                    purchaseType = result.purchaseType.toFlutterPurchaseType(),
                    productType = result.productType.toFlutterProductType(),
                    quantity = result.quantity.value,
                    sandbox = result.sandbox,
                )
            )
        )
    }

    addOnFailureListener {
        // Types inside the error maps use safe calls before toFlutterPurchaseType and
        // toFlutterProductType. A missing type therefore prints as null, not UNDEFINED, unlike the
        // success path. The message falls back to a fixed text when the cause or its message is
        // null.
        when (it) {
            is RuStorePaymentException.ProductPurchaseCancelled -> {
                // Эту ошибку пользователь получает в случае, если он отменил покупку
                callback.invoke(
                    Result.failure(
                        Exception(
                            mapOf(
                                "type" to "RuStorePurchaseCancelledException",
                                "purchaseId" to it.purchaseId?.value,
                                "purchaseType" to it.purchaseType?.toFlutterPurchaseType()?.name,
                                "productType" to it.productType?.toFlutterProductType()?.name,
                                "message" to (it.cause?.message ?: "Purchase product is cancelled"),
                            ).toString()
                        )
                    )
                )
            }
            is RuStorePaymentException.ProductPurchaseException -> {
                // Carries every identifying field the exception exposes, plus sandbox as a
                // Boolean. The fallback message is "Product purchase error" when there is no cause
                // message.
                callback.invoke(
                    Result.failure(
                        Exception(
                            mapOf(
                                "type" to "RuStoreProductPurchaseException",
                                "orderId" to it.orderId?.value,
                                "purchaseId" to it.purchaseId?.value,
                                "productId" to it.productId?.value,
                                "invoiceId" to it.invoiceId?.value,
                                "quantity" to it.quantity?.value,
                                "purchaseType" to it.purchaseType?.toFlutterPurchaseType()?.name,
                                "productType" to it.productType?.toFlutterProductType()?.name,
                                "sandbox" to it.sandbox,
                                "message" to (it.cause?.message ?: "Product purchase error"),
                            ).toString()
                        )
                    )
                )
            }
            else -> {
                // Any other throwable is passed through untouched, so the Dart side sees its own
                // message rather than a map.
                callback.invoke(Result.failure(it))
            }
        }
    }
}

@Suppress("DEPRECATION")
fun ProductType?.toFlutterProductType() = when (this) {
    null -> FlutterProductType.UNDEFINED
    ProductType.NON_CONSUMABLE_PRODUCT -> FlutterProductType.NON_CONSUMABLE_PRODUCT
    ProductType.CONSUMABLE_PRODUCT -> FlutterProductType.CONSUMABLE_PRODUCT
    ProductType.SUBSCRIPTION -> FlutterProductType.SUBSCRIPTION_PRODUCT
}

@Suppress("DEPRECATION")
fun PurchaseType?.toFlutterPurchaseType() = when (this) {
    null -> FlutterPurchaseType.UNDEFINED
    PurchaseType.ONE_STEP -> FlutterPurchaseType.ONE_STEP
    PurchaseType.TWO_STEP -> FlutterPurchaseType.TWO_STEP
    PurchaseType.UNDEFINED -> FlutterPurchaseType.UNDEFINED
}

/**
 * Reverse of toFlutterProductType. UNDEFINED and null both fall to else and give null, so the
 * caller gets no product type rather than a guess.
 */
fun FlutterProductType?.toProductType() = when (this) {
    FlutterProductType.NON_CONSUMABLE_PRODUCT -> ProductType.NON_CONSUMABLE_PRODUCT
    FlutterProductType.CONSUMABLE_PRODUCT -> ProductType.CONSUMABLE_PRODUCT
    FlutterProductType.SUBSCRIPTION_PRODUCT -> ProductType.SUBSCRIPTION
    else -> null
}

@Suppress("DEPRECATION")
fun FlutterPreferredPurchaseType?.toPreferredPurchaseType() = when (this) {
    null -> PreferredPurchaseType.ONE_STEP
    FlutterPreferredPurchaseType.ONE_STEP -> PreferredPurchaseType.ONE_STEP
    FlutterPreferredPurchaseType.TWO_STEP -> PreferredPurchaseType.TWO_STEP
}

@Suppress("DEPRECATION")
fun FlutterPurchaseStatus?.toPurchaseStatus(): PurchaseStatus? = when (this) {
    FlutterPurchaseStatus.INVOICE_CREATED -> ProductPurchaseStatus.INVOICE_CREATED
    FlutterPurchaseStatus.CANCELLED -> ProductPurchaseStatus.CANCELLED
    FlutterPurchaseStatus.PROCESSING -> ProductPurchaseStatus.PROCESSING
    FlutterPurchaseStatus.REJECTED -> ProductPurchaseStatus.REJECTED
    FlutterPurchaseStatus.CONFIRMED -> ProductPurchaseStatus.CONFIRMED
    FlutterPurchaseStatus.REFUNDED -> ProductPurchaseStatus.REFUNDED
    FlutterPurchaseStatus.REFUNDING -> ProductPurchaseStatus.REFUNDING
    FlutterPurchaseStatus.EXECUTING -> ProductPurchaseStatus.EXECUTING
    FlutterPurchaseStatus.EXPIRED -> ProductPurchaseStatus.EXPIRED
    FlutterPurchaseStatus.PAID -> ProductPurchaseStatus.PAID
    FlutterPurchaseStatus.REVERSED -> ProductPurchaseStatus.REVERSED
    FlutterPurchaseStatus.ACTIVE -> SubscriptionPurchaseStatus.ACTIVE
    FlutterPurchaseStatus.PAUSED -> SubscriptionPurchaseStatus.PAUSED
    FlutterPurchaseStatus.TERMINATED -> SubscriptionPurchaseStatus.TERMINATED
    FlutterPurchaseStatus.CLOSED -> SubscriptionPurchaseStatus.CLOSED
    else -> null
}

/**
 * Null and UNKNOWN both become UNKNOWN, so the Dart side never receives a null acknowledgement
 * state.
 */
fun AcknowledgementState?.toFlutterAcknowledgementState() = when (this) {
    null -> FlutterAcknowledgementState.UNKNOWN
    AcknowledgementState.PENDING -> FlutterAcknowledgementState.PENDING
    AcknowledgementState.ACKNOWLEDGED -> FlutterAcknowledgementState.ACKNOWLEDGED
    AcknowledgementState.UNKNOWN -> FlutterAcknowledgementState.UNKNOWN
}

/**
 * Unlike the forward mapping, null stays null here rather than becoming UNKNOWN.
 */
fun FlutterAcknowledgementState?.toAcknowledgementState() = when (this) {
    null -> null
    FlutterAcknowledgementState.PENDING -> AcknowledgementState.PENDING
    FlutterAcknowledgementState.ACKNOWLEDGED -> AcknowledgementState.ACKNOWLEDGED
    FlutterAcknowledgementState.UNKNOWN -> AcknowledgementState.UNKNOWN
}

/**
 * Null info returns null. Each period becomes a wrapper with exactly one field set, chosen by its
 * subtype. Grace and hold periods carry only a duration, while trial, promo and main periods also
 * carry currency and price. The when has no else branch, so it compiles only because these five
 * cases cover the period type; a new subtype needs a branch here.
 */
fun SubscriptionInfo?.toFlutterSubscriptionInfo() = this?.let {
    FlutterSubscriptionInfo(
        periods = it.periods.map { period ->
            when (period) {
                is TrialPeriod -> FlutterSubscriptionPeriodWrapper(
                    trialPeriod = FlutterTrialPeriod(
                        duration = period.duration,
                        currency = period.currency,
                        price = period.price
                    )
                )
                is PromoPeriod -> FlutterSubscriptionPeriodWrapper(
                    promoPeriod = FlutterPromoPeriod(
                        duration = period.duration,
                        currency = period.currency,
                        price = period.price
                    )
                )
                is MainPeriod -> FlutterSubscriptionPeriodWrapper(
                    mainPeriod = FlutterMainPeriod(
                        duration = period.duration,
                        currency = period.currency,
                        price = period.price
                    )
                )
                is GracePeriod -> FlutterSubscriptionPeriodWrapper(
                    gracePeriod = FlutterGracePeriod(
                        duration = period.duration
                    )
                )
                is HoldPeriod -> FlutterSubscriptionPeriodWrapper(
                    holdPeriod = FlutterHoldPeriod(
                        duration = period.duration
                    )
                )
            }
        }
    )
}

/**
 * A missing theme defaults to LIGHT.
 */
fun FlutterSdkTheme?.toSdkTheme() = when (this) {
    null -> SdkTheme.LIGHT
    FlutterSdkTheme.LIGHT -> SdkTheme.LIGHT
    FlutterSdkTheme.DARK -> SdkTheme.DARK
}

/**
 * A new SimpleDateFormat is built on each call, because SimpleDateFormat keeps mutable state and
 * is not safe to share across threads. The XXX pattern prints the zone offset, which for UTC is
 * "Z".
 */
private fun Date.toISO8601(): String {
    val formatter = SimpleDateFormat(
        "yyyy-MM-dd'T'HH:mm:ssXXX",
        Locale.getDefault()
    )
    // Without this line the default zone of the formatter would supply the time and offset, so the
    // same instant could print differently on different devices.
    formatter.timeZone = TimeZone.getTimeZone("UTC")
    return formatter.format(this)
}
