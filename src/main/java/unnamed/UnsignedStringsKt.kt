/*
 * Parses strings into unsigned integers. The result is null for empty input, for a lone '+', for
 * any other first character below '0', for a non-digit, or for a value too large. The throwing
 * variants pass the string to StringNumberParser.throwNumberFormat. UByte and UShort parsing reuse
 * the UInt parser and then reject values above their own range, and decimal is the default radix.
 * The UInt and ULong parsers share one overflow scheme: a fixed first limit, narrowed to the real
 * radix the first time it is passed.
 */
package unnamed

fun String.parseUByte(): UByte =
    parseUByteOrNull() ?: StringNumberParser.throwNumberFormat(this)

fun String.parseUByteOrNull(): UByte? =
    parseUByteOrNullRadix(10)

fun String.parseUByteOrNullRadix(radix: Int): UByte? {
    val uInt = parseUIntOrNullRadix(radix) ?: return null
    val u = uInt
    // Example: "300" parses to UInt 300, which is above 255, so the result is null and not a
    // wrapped byte.
    if (uInt > 255.toUInt()) {
        return null
    }
    return u.toUByte()
}

fun String.parseUInt(): UInt =
    parseUIntOrNull() ?: StringNumberParser.throwNumberFormat(this)

fun String.parseUIntOrNull(): UInt? =
    parseUIntOrNullRadix(10)

fun String.parseUIntOrNullRadix(radix: Int): UInt? {
    CharHelper.checkRadix(radix)
    val length = length
    if (length == 0) {
        return null
    }

    var start = 0
    val firstChar = this[0]
    // A leading '+' is skipped, while '+' alone or any other character below '0', such as '-',
    // yields null.
    if (firstChar < '0') {
        if (length == 1) {
            return null
        }
        start++
        if (firstChar != '+') {
            return null
        }
    }
    val radix = radix.toUInt()
    // UInt.MAX_VALUE / 36, safe for every radix; narrowed to the actual radix once exceeded
    var limit = 119304647u
    var result: UInt = 0U

    for (index in start until length) {
        val digit = this[index].digitOf(radix.toInt())
        if (digit < 0) {
            return null
        }
        // The check comes before multiplying; for radix 10 the limit narrows to 429496729, so a
        // result of 429496730 is rejected before the next digit is added.
        if (result > limit) {
            // The limit has already been narrowed, so the next multiply would overflow.
            if (limit != 119304647u) {
                return null
            }
            limit = UInt.MAX_VALUE / radix
            if (result > limit) {
                return null
            }
        }
        result = result * radix + digit.toUInt()
        // Catches wrap-around in the digit addition: "4294967296" reaches 4294967290 and then
        // wraps to 0, which is below 6.
        if (result < digit.toUInt()) {
            return null
        }
    }

    return result
}

fun String.parseULong(): ULong =
    parseULongOrNull() ?: StringNumberParser.throwNumberFormat(this)

fun String.parseULongOrNull(): ULong? =
    parseULongOrNullRadix(10)

fun String.parseULongOrNullRadix(radix: Int): ULong? {
    CharHelper.checkRadix(radix)
    val length = this.length
    if (length == 0) {
        return null
    }

    var index = 0
    val firstChar = this[index]
    if (firstChar < '0') {
        // Both rejection cases are tested in one condition, after the index has moved past the
        // first character.
        index++
        if (length == 1 || firstChar != '+') {
            return null
        }
    }

    val radix = radix.toULong()
    var result = 0U.toULong()
    // ULong.MAX_VALUE / 36, safe for every radix; narrowed to the actual radix once exceeded
    var limit = 512409557603043100uL

    while (index < length) {
        val digit = this[index].digitOf(radix.toInt())
        if (digit < 0) {
            return null
        }
        if (result > limit) {
            if (limit != 512409557603043100uL) {
                return null
            }
            limit = ULong.MAX_VALUE / radix
            if (result > limit) {
                return null
            }
        }
        // The same wrap test as the UInt parser, applied to the 64-bit sum.
        result = result * radix + digit.toUInt().toULong()
        if (result < digit.toUInt().toULong()) {
            return null
        }
        index++
    }
    return result
}

fun String.parseUShort(): UShort =
    parseUShortOrNull() ?: StringNumberParser.throwNumberFormat(this)

fun String.parseUShortOrNull(): UShort? =
    parseUShortOrNullRadix(10)

fun String.parseUShortOrNullRadix(radix: Int): UShort? {
    val u = parseUIntOrNullRadix(radix) ?: return null
    val uInt = u
    // 65535 is the largest UShort, so "70000" returns null.
    if (u > 65535.toUInt()) {
        return null
    }
    return uInt.toUShort()
}
