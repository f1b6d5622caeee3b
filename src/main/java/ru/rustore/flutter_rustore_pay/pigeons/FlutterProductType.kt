/*
 * Product kinds with raw codes 0 to 3; ofRaw returns null for an unknown code.
 */
package ru.rustore.flutter_rustore_pay.pigeons

enum class FlutterProductType(val raw: Int) {
  NON_CONSUMABLE_PRODUCT(0),
  CONSUMABLE_PRODUCT(1),
  SUBSCRIPTION_PRODUCT(2),
  UNDEFINED(3);
  companion object {
    fun ofRaw(raw: Int): FlutterProductType? {
      return values().firstOrNull { it.raw == raw }
    }
  }
}
