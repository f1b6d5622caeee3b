// Stand-in for the pay SDK's listener of purchase events.
package ru.rustore.sdk.pay.callback

import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.PurchaseId

interface PurchaseEventListener {
    fun onPurchaseCreated(purchaseId: PurchaseId, invoiceId: InvoiceId)
    fun onPaymentStarted(purchaseId: PurchaseId, invoiceId: InvoiceId)
    fun onPaymentCompleted(purchaseId: PurchaseId, invoiceId: InvoiceId)
    fun onPaymentFailed(purchaseId: PurchaseId?, invoiceId: InvoiceId?)
    fun onPurchaseCancelled(purchaseId: PurchaseId?, invoiceId: InvoiceId?)
}
