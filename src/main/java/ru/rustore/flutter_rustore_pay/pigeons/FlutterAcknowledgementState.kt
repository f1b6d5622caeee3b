/*
 * Acknowledgement states, each with its integer raw code; ofRaw gives null for a code no state
 * has, such as 3.
 */
package ru.rustore.flutter_rustore_pay.pigeons

enum class FlutterAcknowledgementState(val raw: Int) {
  PENDING(0),
  ACKNOWLEDGED(1),
  UNKNOWN(2);
  companion object {
    fun ofRaw(raw: Int): FlutterAcknowledgementState? {
      return values().firstOrNull { it.raw == raw }
    }
  }
}
