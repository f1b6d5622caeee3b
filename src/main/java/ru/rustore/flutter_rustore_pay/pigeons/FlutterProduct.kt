/*
 * Describes a store product as nine fields that toList writes in declaration order and fromList
 * reads back by the same positions, so the two methods must change together when a field is added
 * or moved.
 */
package ru.rustore.flutter_rustore_pay.pigeons

data class FlutterProduct (
  val productId: String,
  val type: FlutterProductType,
  val amountLabel: String,
  val price: Long? = null,
  val currency: String,
  val imageUrl: String,
  val title: String,
  val description: String? = null,
  val subscriptionInfo: FlutterSubscriptionInfo? = null
)
 {
  companion object {
    fun fromList(pigeonVar_list: List<Any?>): FlutterProduct {
      val productId = pigeonVar_list[0] as String
      // This element must already be a decoded FlutterProductType, not its raw integer.
      val type = pigeonVar_list[1] as FlutterProductType
      val amountLabel = pigeonVar_list[2] as String
      // Only indices 3, 7 and 8 accept null; a null at any other index makes its cast fail.
      val price = pigeonVar_list[3] as Long?
      val currency = pigeonVar_list[4] as String
      val imageUrl = pigeonVar_list[5] as String
      val title = pigeonVar_list[6] as String
      val description = pigeonVar_list[7] as String?
      val subscriptionInfo = pigeonVar_list[8] as FlutterSubscriptionInfo?
      return FlutterProduct(productId, type, amountLabel, price, currency, imageUrl, title, description, subscriptionInfo)
    }
  }
  fun toList(): List<Any?> {
    return listOf<Any?>(
      productId,
      type,
      amountLabel,
      price,
      currency,
      imageUrl,
      title,
      description,
      subscriptionInfo,
    )
  }
}
