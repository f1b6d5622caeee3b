/*
 * Maps the SDK theme to integer codes; unknown codes decode to null.
 */
package ru.rustore.flutter_rustore_pay.pigeons

enum class FlutterSdkTheme(val raw: Int) {
  LIGHT(0),
  DARK(1);
  companion object {
    fun ofRaw(raw: Int): FlutterSdkTheme? {
      return values().firstOrNull { it.raw == raw }
    }
  }
}
