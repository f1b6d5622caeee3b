/*
 * Forwards purchase lifecycle events from the pay SDK to a Flutter-side listener, unwrapping each
 * id to its string value. Every callback posts its work to the main looper's handler, so the
 * Flutter call runs on the main thread whichever thread the SDK reports from. When no Flutter
 * listener was given, the posted task does nothing and the event is dropped.
 */
package ru.rustore.flutter_rustore_pay.utils

import android.os.Handler
import android.os.Looper
import ru.rustore.flutter_rustore_pay.pigeons.FlutterPurchaseEventListener
import ru.rustore.sdk.pay.callback.PurchaseEventListener
import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.PurchaseId

class CustomPurchaseEventListener(
    private val flutterListener: FlutterPurchaseEventListener? = null
) : PurchaseEventListener {

    /**
     * Bound to the main looper when the listener is constructed, and shared by all five callbacks.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onPurchaseCreated(purchaseId: PurchaseId, invoiceId: InvoiceId) {
        // Перенаправляем в Flutter
        mainHandler.post {
            // The empty trailing lambda is the reply callback, so any result or error coming back
            // from the Flutter side is ignored.
            flutterListener?.onPurchaseCreated(
                purchaseId = purchaseId.value,
                invoiceId = invoiceId.value
            ) { }
        }
    }

    override fun onPaymentStarted(purchaseId: PurchaseId, invoiceId: InvoiceId) {
        mainHandler.post {
            flutterListener?.onPaymentStarted(
                purchaseId = purchaseId.value,
                invoiceId = invoiceId.value
            ) { }
        }
    }

    override fun onPaymentCompleted(purchaseId: PurchaseId, invoiceId: InvoiceId) {
        mainHandler.post {
            flutterListener?.onPaymentCompleted(
                purchaseId = purchaseId.value,
                invoiceId = invoiceId.value
            ) { }
        }
    }

    /**
     * Unlike the created, started and completed events, ids here are nullable, so Flutter receives
     * an empty string for a missing id and cannot tell it apart from an empty value.
     */
    override fun onPaymentFailed(purchaseId: PurchaseId?, invoiceId: InvoiceId?) {
        mainHandler.post {
            flutterListener?.onPaymentFailed(
                purchaseId = purchaseId?.value ?: "", // Null → ""
                invoiceId = invoiceId?.value ?: ""     // Null → ""
            ) { }
        }
    }

    override fun onPurchaseCancelled(purchaseId: PurchaseId?, invoiceId: InvoiceId?) {
        mainHandler.post {
            flutterListener?.onPurchaseCancelled(
                purchaseId = purchaseId?.value ?: "", // Null → ""
                invoiceId = invoiceId?.value ?: ""     // Null → ""
            ) { }
        }
    }
}
