/*
 * Encodes and decodes the plugin's enums and data classes for Flutter platform channels by
 * extending StandardMessageCodec with one tag byte per type. On write, a custom value gets its tag
 * byte, and then its payload goes through writeValue again: an enum's raw number or a data class's
 * toList() list. On read, the tag picks the type, and the payload read back with readValue is
 * rebuilt via ofRaw or fromList. Both sides must use the same tag for a type, and every other
 * value falls through to the standard codec.
 */
package ru.rustore.flutter_rustore_pay.pigeons

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * Tags 129 to 136 carry enum numbers and 137 to 152 carry field lists, so the payload shape
 * follows from the tag range.
 */
class RuStorePayPigeonCodec : StandardMessageCodec() {

    /**
     * The standard codec calls this after reading a tag byte. The nested readValue reads the
     * payload, and for a list it decodes each element through this method again, so custom objects
     * nested in a data class come back typed.
     */
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        return when (type) {
            (129).toByte() -> (readValue(buffer) as Long?)?.let { FlutterProductType.ofRaw(it.toInt()) }
            (130).toByte() -> (readValue(buffer) as Long?)?.let { FlutterProductPurchaseStatus.ofRaw(it.toInt()) }
            (131).toByte() -> (readValue(buffer) as Long?)?.let { FlutterSubscriptionPurchaseStatus.ofRaw(it.toInt()) }
            (132).toByte() -> (readValue(buffer) as Long?)?.let { FlutterPurchaseStatus.ofRaw(it.toInt()) }
            (133).toByte() -> (readValue(buffer) as Long?)?.let { FlutterPurchaseType.ofRaw(it.toInt()) }
            (134).toByte() -> (readValue(buffer) as Long?)?.let { FlutterPreferredPurchaseType.ofRaw(it.toInt()) }
            (135).toByte() -> (readValue(buffer) as Long?)?.let { FlutterSdkTheme.ofRaw(it.toInt()) }
            (136).toByte() -> (readValue(buffer) as Long?)?.let { FlutterAcknowledgementState.ofRaw(it.toInt()) }
            (137).toByte() -> (readValue(buffer) as? List<Any?>)?.let { FlutterProduct.fromList(it) }
            (138).toByte() -> (readValue(buffer) as? List<Any?>)?.let { FlutterSubscriptionInfo.fromList(it) }
            (139).toByte() -> (readValue(buffer) as? List<Any?>)?.let { FlutterTrialPeriod.fromList(it) }
            (140).toByte() -> (readValue(buffer) as? List<Any?>)?.let { FlutterPromoPeriod.fromList(it) }
            (141).toByte() -> (readValue(buffer) as? List<Any?>)?.let { FlutterMainPeriod.fromList(it) }
            (142).toByte() -> (readValue(buffer) as? List<Any?>)?.let { FlutterGracePeriod.fromList(it) }
            (143).toByte() -> (readValue(buffer) as? List<Any?>)?.let { FlutterHoldPeriod.fromList(it) }
            (144).toByte() -> (readValue(buffer) as? List<Any?>)?.let { FlutterSubscriptionPeriodWrapper.fromList(it) }
            (145).toByte() -> (readValue(buffer) as? List<Any?>)?.let { FlutterProductPurchase.fromList(it) }
            (146).toByte() -> (readValue(buffer) as? List<Any?>)?.let { FlutterSubscriptionPurchase.fromList(it) }
            (147).toByte() -> (readValue(buffer) as? List<Any?>)?.let { FlutterBillingSubscription.fromList(it) }
            (148).toByte() -> (readValue(buffer) as? List<Any?>)?.let { FlutterPurchaseResultWrapper.fromList(it) }
            (149).toByte() -> (readValue(buffer) as? List<Any?>)?.let { FlutterPurchaseStatusWrapper.fromList(it) }
            (150).toByte() -> (readValue(buffer) as? List<Any?>)?.let { FlutterPurchaseAvailability.fromList(it) }
            (151).toByte() -> (readValue(buffer) as? List<Any?>)?.let { FlutterConsoleApplicationId.fromList(it) }
            (152).toByte() -> (readValue(buffer) as? List<Any?>)?.let { FlutterProductPurchaseResult.fromList(it) }
            else -> super.readValueOfType(type, buffer)
        }
    }

    /**
     * The branches are tested in order and the first match wins; each writes one tag byte, then
     * one payload value, matching the single readValue on the read side.
     */
    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        when (value) {
            is FlutterProductType -> {
                // ByteArrayOutputStream.write emits only the low byte of its Int argument, so 129
                // becomes the byte that readValueOfType matches as (129).toByte().
                stream.write(129)
                // The raw number comes back through this override, matches no custom branch and is
                // written by the standard codec.
                writeValue(stream, value.raw)
            }
            is FlutterProductPurchaseStatus -> {
                stream.write(130)
                writeValue(stream, value.raw)
            }
            is FlutterSubscriptionPurchaseStatus -> {
                stream.write(131)
                writeValue(stream, value.raw)
            }
            is FlutterPurchaseStatus -> {
                stream.write(132)
                writeValue(stream, value.raw)
            }
            is FlutterPurchaseType -> {
                stream.write(133)
                writeValue(stream, value.raw)
            }
            is FlutterPreferredPurchaseType -> {
                stream.write(134)
                writeValue(stream, value.raw)
            }
            is FlutterSdkTheme -> {
                stream.write(135)
                writeValue(stream, value.raw)
            }
            is FlutterAcknowledgementState -> {
                stream.write(136)
                writeValue(stream, value.raw)
            }
            is FlutterProduct -> {
                stream.write(137)
                // The standard codec writes each list element through writeValue, so enums or data
                // classes nested inside are tagged by this same method.
                writeValue(stream, value.toList())
            }
            is FlutterSubscriptionInfo -> {
                stream.write(138)
                writeValue(stream, value.toList())
            }
            is FlutterTrialPeriod -> {
                stream.write(139)
                writeValue(stream, value.toList())
            }
            is FlutterPromoPeriod -> {
                stream.write(140)
                writeValue(stream, value.toList())
            }
            is FlutterMainPeriod -> {
                stream.write(141)
                writeValue(stream, value.toList())
            }
            is FlutterGracePeriod -> {
                stream.write(142)
                writeValue(stream, value.toList())
            }
            is FlutterHoldPeriod -> {
                stream.write(143)
                writeValue(stream, value.toList())
            }
            is FlutterSubscriptionPeriodWrapper -> {
                stream.write(144)
                writeValue(stream, value.toList())
            }
            is FlutterProductPurchase -> {
                stream.write(145)
                writeValue(stream, value.toList())
            }
            is FlutterSubscriptionPurchase -> {
                stream.write(146)
                writeValue(stream, value.toList())
            }
            is FlutterBillingSubscription -> {
                stream.write(147)
                writeValue(stream, value.toList())
            }
            is FlutterPurchaseResultWrapper -> {
                stream.write(148)
                writeValue(stream, value.toList())
            }
            is FlutterPurchaseStatusWrapper -> {
                stream.write(149)
                writeValue(stream, value.toList())
            }
            is FlutterPurchaseAvailability -> {
                stream.write(150)
                writeValue(stream, value.toList())
            }
            is FlutterConsoleApplicationId -> {
                stream.write(151)
                writeValue(stream, value.toList())
            }
            is FlutterProductPurchaseResult -> {
                stream.write(152)
                writeValue(stream, value.toList())
            }

            else -> super.writeValue(stream, value)
        }
    }
}
