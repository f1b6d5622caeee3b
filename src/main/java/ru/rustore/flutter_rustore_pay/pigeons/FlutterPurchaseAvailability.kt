/*
 * One Boolean, sent as a one-element list; fromList throws unless index 0 holds a Boolean.
 */
package ru.rustore.flutter_rustore_pay.pigeons

data class FlutterPurchaseAvailability (
  val isAvailable: Boolean
)
 {
  companion object {
    fun fromList(pigeonVar_list: List<Any?>): FlutterPurchaseAvailability {
      val isAvailable = pigeonVar_list[0] as Boolean
      return FlutterPurchaseAvailability(isAvailable)
    }
  }
  fun toList(): List<Any?> {
    return listOf<Any?>(
      isAvailable,
    )
  }
}
