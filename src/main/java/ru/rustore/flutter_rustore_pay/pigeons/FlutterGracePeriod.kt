/*
 * Holds one duration string and converts it to and from a one-element list; fromList fails if
 * index zero is not a String.
 */
package ru.rustore.flutter_rustore_pay.pigeons

data class FlutterGracePeriod (
  val duration: String
)
 {
  companion object {
    fun fromList(pigeonVar_list: List<Any?>): FlutterGracePeriod {
      val duration = pigeonVar_list[0] as String
      return FlutterGracePeriod(duration)
    }
  }
  fun toList(): List<Any?> {
    return listOf<Any?>(
      duration,
    )
  }
}
