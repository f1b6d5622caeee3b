/*
 * Carries a purchase result that holds a product purchase, a subscription purchase or neither. It
 * converts to and from a two-element positional list.
 */
package ru.rustore.flutter_rustore_pay.pigeons

data class FlutterPurchaseResultWrapper (
  val productPurchase: FlutterProductPurchase? = null,
  val subscriptionPurchase: FlutterSubscriptionPurchase? = null
)
{
  companion object {
    fun fromList(pigeonVar_list: List<Any?>): FlutterPurchaseResultWrapper {
      // Index 0 must match the first entry of toList, and a list shorter than two throws.
      val productPurchase = pigeonVar_list[0] as FlutterProductPurchase?
      val subscriptionPurchase = pigeonVar_list[1] as FlutterSubscriptionPurchase?
      return FlutterPurchaseResultWrapper(productPurchase, subscriptionPurchase)
    }
  }
  fun toList(): List<Any?> {
    return listOf<Any?>(
      productPurchase,
      subscriptionPurchase,
    )
  }
}
