// Stand-in for the pay SDK's client, a billing service that can't be had here. Products come out of
// a catalogue that the host side fills. It makes no purchase: purchase events reach the listeners
// only through dispatch, which the host side calls.
package ru.rustore.sdk.pay

import ru.rustore.sdk.core.tasks.Task
import ru.rustore.sdk.pay.callback.PurchaseEventListener
import ru.rustore.sdk.pay.model.Product
import ru.rustore.sdk.pay.model.ProductId

object RuStorePayClient {
    /** The products the service offers. While it is null, the service can't be reached. */
    var catalogue: List<Product>? = null

    private val listeners = mutableListOf<PurchaseEventListener>()

    /** Gives the catalogue's products with the given ids, in their order; unknown ids are left out. */
    fun getProducts(productsId: List<ProductId>): Task<List<Product>> {
        val task = Task<List<Product>>()
        val products = catalogue
        if (products == null) {
            task.setException(IllegalStateException("The pay service can't be reached"))
        } else {
            task.setResult(productsId.mapNotNull { id -> products.firstOrNull { it.productId == id } })
        }
        return task
    }

    fun addPurchaseEventListener(listener: PurchaseEventListener) {
        listeners.add(listener)
    }

    fun removePurchaseEventListener(listener: PurchaseEventListener) {
        listeners.remove(listener)
    }

    fun dispatch(event: PurchaseEventListener.() -> Unit) = listeners.forEach(event)
}
