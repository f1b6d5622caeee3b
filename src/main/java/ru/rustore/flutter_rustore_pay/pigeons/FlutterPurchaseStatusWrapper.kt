/*
 * Carries a purchase status that holds a product status, a subscription status or neither. It
 * converts to and from a two-element list in the same order that toList writes.
 */
package ru.rustore.flutter_rustore_pay.pigeons

data class FlutterPurchaseStatusWrapper (
  val productPurchaseStatus: FlutterProductPurchaseStatus? = null,
  val subscriptionPurchaseStatus: FlutterSubscriptionPurchaseStatus? = null
)
{
  companion object {
    fun fromList(pigeonVar_list: List<Any?>): FlutterPurchaseStatusWrapper {
      // Casting to a nullable type lets a null slot become a null field, but an element of the
      // wrong type throws ClassCastException.
      val productPurchaseStatus = pigeonVar_list[0] as FlutterProductPurchaseStatus?
      val subscriptionPurchaseStatus = pigeonVar_list[1] as FlutterSubscriptionPurchaseStatus?
      return FlutterPurchaseStatusWrapper(productPurchaseStatus, subscriptionPurchaseStatus)
    }
  }
  fun toList(): List<Any?> {
    return listOf<Any?>(
      productPurchaseStatus,
      subscriptionPurchaseStatus,
    )
  }
}
