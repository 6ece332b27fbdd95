/*
 * Builds one Android Parcel of text style values and exports its marshalled bytes as Base64. The
 * write methods append in call order, so a reader must consume the fields in exactly that order.
 * writeSpanStyle adds tag bytes so that absent attributes can be skipped. reset recycles the
 * current parcel and obtains a new empty one.
 */
package unnamed

import android.os.Parcel
import android.util.Base64

class ParcelWriter {

	private var parcel = Parcel.obtain()

	/**
	 * Exports everything written since the last reset and does not clear the parcel.
	 */
	fun encodeToBase64(): String = Base64.encodeToString(parcel.marshall(), Base64.DEFAULT)

	fun reset() {
		parcel.recycle()
		parcel = Parcel.obtain()
	}

	fun writeByte(value: Byte) = parcel.writeByte(value)
	fun writeFloat(value: Float) = parcel.writeFloat(value)
	fun writeInt(value: Int) = parcel.writeInt(value)
	fun writeString(value: String?) = parcel.writeString(value)
	/**
	 * The unsigned value is stored as its signed bit pattern.
	 */
	fun writeLong(value: ULong) = parcel.writeLong(value.toLong())
	fun writeColor(color: Color) = writeLong(color.value)
	fun writeFontWeight(fontWeight: FontWeight) = writeInt(fontWeight.weight)
	/**
	 * Any style other than Italic, including unknown ones, is written as 0.
	 */
	fun writeFontStyle(fontStyle: Int) = writeByte(when {
		fontStyle == FontStyle.Normal.value -> 0
		fontStyle == FontStyle.Italic.value -> 1
		else -> 0
	})
	fun writeFontSynthesis(fontSynthesis: Int) = writeByte(when {
		fontSynthesis == FontSynthesis.None.value -> 0
		fontSynthesis == FontSynthesis.Weight.value -> 1
		fontSynthesis == FontSynthesis.Style.value -> 2
		fontSynthesis == FontSynthesis.All.value -> 3
		else -> 0
	})
	fun writeBaselineShift(baselineShift: Float) = writeFloat(baselineShift)
	fun writeTextDecoration(textDecoration: TextDecoration) = writeInt(textDecoration.mask)

	fun writeTextGeometricTransform(textGeometricTransform: TextGeometricTransform) {
		writeFloat(textGeometricTransform.scaleX)
		writeFloat(textGeometricTransform.skewX)
	}

	fun writeTextUnit(textUnit: TextUnit) {
		// Unspecified and any other type write 0 with no float after it, so a reader must check
		// this byte before reading a value.
		writeByte(when (textUnit.type) {
			TextUnitType.Sp -> 1
			TextUnitType.Em -> 2
			else -> 0
		})
		if (textUnit.type != TextUnitType.Unspecified) {
			writeFloat(textUnit.value)
		}
	}

	fun writeShadow(shadow: Shadow) {
		writeColor(shadow.color)
		writeFloat(shadow.offset.x)
		writeFloat(shadow.offset.y)
		writeFloat(shadow.blurRadius)
	}

	// Each attribute that is set is written as a tag byte followed by its value.
	fun writeSpanStyle(style: SpanStyle): Unit = with(style) {
		// Tags go out in fixed order from 1 to 12, and a style with nothing set writes no bytes.
		if (color != Color.Unspecified) {
			writeByte(1)
			writeColor(color)
		}
		if (fontSize != TextUnit.Unspecified) {
			writeByte(2)
			writeTextUnit(fontSize)
		}
		fontWeight?.let {
			writeByte(3)
			writeFontWeight(it)
		}
		fontStyle?.let {
			writeByte(4)
			writeFontStyle(it.value)
		}
		fontSynthesis?.let {
			writeByte(5)
			writeFontSynthesis(it.value)
		}
		fontFeatureSettings?.let {
			writeByte(6)
			writeString(it)
		}
		if (letterSpacing != TextUnit.Unspecified) {
			writeByte(7)
			writeTextUnit(letterSpacing)
		}
		baselineShift?.let {
			writeByte(8)
			// Only the shift's multiplier is stored.
			writeBaselineShift(it.multiplier)
		}
		textGeometricTransform?.let {
			writeByte(9)
			writeTextGeometricTransform(it)
		}
		if (background != Color.Unspecified) {
			writeByte(10)
			writeColor(background)
		}
		textDecoration?.let {
			writeByte(11)
			writeTextDecoration(it)
		}
		shadow?.let {
			writeByte(12)
			writeShadow(it)
		}
	}

}
