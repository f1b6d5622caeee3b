/*
 * Maps purchase types to integer codes; ofRaw returns null for unmatched codes.
 */
package ru.rustore.flutter_rustore_pay.pigeons

enum class FlutterPurchaseType(val raw: Int) {
  ONE_STEP(0),
  TWO_STEP(1),
  UNDEFINED(2);
  companion object {
    fun ofRaw(raw: Int): FlutterPurchaseType? {
      return values().firstOrNull { it.raw == raw }
    }
  }
}
