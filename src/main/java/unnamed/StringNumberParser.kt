/*
 * Parses a string into an Int or Long in a given radix. Instead of throwing, it returns null for
 * empty input, a lone or unknown leading sign, a non-digit, or overflow. Both parsers build the
 * value as a negative number so that Int.MIN_VALUE and Long.MIN_VALUE fit, then flip the sign at
 * the end for non-negative input.
 */
package unnamed

public open class StringNumberParser : StringConversionsBase() {
    internal companion object {
        /**
         * Throws NumberFormatException with the input quoted, e.g. Invalid number format: 'x'.
         */
        internal fun throwNumberFormat(input: String): Nothing =
            throw NumberFormatException("Invalid number format: '" + input + "'")


        /**
         * Radix-10 shorthand for parseIntOrNullRadix.
         */
        public inline val String.parseIntOrNull: Int?
            get() = this.parseIntOrNullRadix(10)

        public fun String.parseIntOrNullRadix(radix: Int): Int? {
            CharHelper.checkRadix(radix)

            val length = this.length
            if (length == 0) return null

            var index = 0
            val firstChar = this[0]
            val isNegative: Boolean
            val limit: Int

            // Only characters below '0' are treated as sign candidates. '+' and '-' are accepted;
            // any other such character, or a sign on its own, gives null.
            if (firstChar < '0') {
                if (length == 1) return null

                if (firstChar == '-') {
                    isNegative = true
                    // A negative number may reach Int.MIN_VALUE, while a positive one stops at
                    // -Int.MAX_VALUE.
                    limit = Int.MIN_VALUE
                } else if (firstChar == '+') {
                    isNegative = false
                    limit = -Int.MAX_VALUE
                } else return null
                index++
            } else {
                isNegative = false
                limit = -Int.MAX_VALUE
            }

            // Starts at the bound for the largest radix and is tightened to limit / radix on first use
            val limitForMaxRadix = -Int.MAX_VALUE / 36
            var separatorLimit = limitForMaxRadix

            var result = 0
            while (index < length) {
                val digit: Int = Digits.digitOf(this[index], radix)

                if (digit < 0) return null
                // Falling below this bound means multiplying by radix might overflow. The first
                // time, the bound is recomputed exactly as limit / radix, e.g. -214748364 for
                // radix 10, and falling below the exact bound returns null.
                if (result < separatorLimit) {
                    if (separatorLimit != limitForMaxRadix)
                        return null
                    separatorLimit = limit / radix
                    if (result < separatorLimit) {
                        return null
                    }
                }
                result *= radix
                // For "2147483648", result is -2147483640 after multiplying and limit + digit is
                // -2147483647 + 8 = -2147483639, so the result is null. "-2147483648" uses
                // Int.MIN_VALUE and passes.
                if (result < limit + digit) {
                    return null
                }
                result -= digit
                index++
            }
            // Negates back for non-negative input; the positive limit guarantees that -result
            // fits.
            return if (isNegative) result else -result
        }

        public inline val String.parseLongOrNull: Long?
            get() = this.parseLongOrNullRadix(10)

        /**
         * Follows the same steps as the Int version with Long bounds, e.g. "9223372036854775808"
         * gives null while "-9223372036854775808" parses.
         */
        public fun String.parseLongOrNullRadix(radix: Int): Long? {
            CharHelper.checkRadix(radix)

            val length = this.length
            if (length == 0) return null

            var index = 0
            val firstChar = this[0]
            val isNegative: Boolean
            val limit: Long

            if (firstChar < '0') {
                if (length == 1) return null

                if (firstChar == '-') {
                    isNegative = true
                    limit = Long.MIN_VALUE
                } else if (firstChar == '+') {
                    isNegative = false
                    limit = -Long.MAX_VALUE
                } else return null
                index++
            } else {
                isNegative = false
                limit = -Long.MAX_VALUE
            }

            // Starts at the bound for the largest radix and is tightened to limit / radix on first use
            val limitForMaxRadix = -Long.MAX_VALUE / 36
            var separatorLimit = limitForMaxRadix

            var result = 0L
            while (index < length) {
                val digit: Int = Digits.digitOf(this[index], radix)
                if (digit < 0) return null
                if (result < separatorLimit) {
                    if (separatorLimit != limitForMaxRadix)
                        return null
                    separatorLimit = limit / radix
                    if (result < separatorLimit) {
                        return null
                    }
                }
                result *= radix
                if (result < limit + digit) {
                    return null
                }
                result -= digit
                index++
            }
            return if (isNegative) result else -result
        }
    }
}
