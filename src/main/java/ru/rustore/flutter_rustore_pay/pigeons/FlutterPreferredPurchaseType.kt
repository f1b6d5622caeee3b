/*
 * Maps each purchase type to a fixed integer code for transport.
 */
package ru.rustore.flutter_rustore_pay.pigeons

/**
 * Pigeon enums
 */
enum class FlutterPreferredPurchaseType(val raw: Int) {
  ONE_STEP(0),
  TWO_STEP(1);
  companion object {
    /**
     * Returns null when no constant has the given code, for example 2.
     */
    fun ofRaw(raw: Int): FlutterPreferredPurchaseType? {
      return values().firstOrNull { it.raw == raw }
    }
  }
}
