/*
 * Holds one string and converts it to and from a one-element list, with the value at index zero.
 */
package ru.rustore.flutter_rustore_pay.pigeons

data class FlutterConsoleApplicationId (
  val `value`: String
)
 {
  companion object {
    fun fromList(pigeonVar_list: List<Any?>): FlutterConsoleApplicationId {
      val value = pigeonVar_list[0] as String
      return FlutterConsoleApplicationId(value)
    }
  }
  fun toList(): List<Any?> {
    return listOf<Any?>(
      value,
    )
  }
}
