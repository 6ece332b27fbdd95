package unnamed

internal class PathDataParser2 {
    /**
     * Reused across parse calls; it grows by doubling and never shrinks.
     */
    private var points = FloatArray(64)

    fun parse(pathData: String, nodes: ArrayList<PathSegment> = ArrayList<PathSegment>()): ArrayList<PathSegment> {
        // Trim leading and trailing whitespace before processing
        var end = pathData.length
        var start = 0
        // Any char with code 32 or below counts as whitespace.
        while (start < end && pathData[start].code <= 32) start++
        while (end > start && pathData[end - 1].code <= 32) end--

        var i = start
        // Kept across commands: Z/z reuses the previous count
        var pointCount = 0
        while (i < end) {
            // Skip to the next command character
            var cmd = 0.toChar()
            // Chars before a command letter, such as numbers with no command, are dropped.
            while (i < end) {
                val c = pathData[i]
                // OR with 0x20 folds ASCII case, e.g. 'M' (77) becomes 'm' (109).
                val lower = c.code or 0x20
                // The product is at most 0 only for a..z; 'e' is excluded because it appears in
                // exponents like 1e5.
                if ((lower - 'a'.code) * (lower - 'z'.code) <= 0 && lower != 'e'.code) {
                    cmd = c
                    break
                }
                i++
            }
            // Consume the command character
            i++
            if (cmd != 0.toChar()) {
                // Z/z has no parameters
                if ((cmd.code or 0x20) != 'z'.code) {
                    // Each parameterised command starts with an empty point list.
                    pointCount = 0
                    while (true) {
                        // Consume any leading whitespace
                        while (i < end && pathData[i].code <= 32) i++

                        // Read a float at the current position; the result packs the end index and the float bits
                        val parsed: Float = run {
                            // High 32 bits hold the index after the number, low 32 bits the float
                            // bits.
                            val result = parseNextFloat(pathData, i, end)
                            // Advance the position cursor past the parsed number
                            i = (result ushr 32).toInt()
                            Float.fromBits((result and 0xFFFFFFFFL).toInt())
                        }

                        // NaN means no number could be read here, so nothing is stored.
                        if (!parsed.isNaN()) {
                            val arr = points
                            arr[pointCount++] = parsed
                            // Grow the buffer once it is full and copy the old values over
                            if (pointCount >= arr.size) {
                                points = FloatArray(pointCount * 2)
                                arr.copyInto(points, 0, 0, arr.size)
                            }
                        }
                        // Skip optional comma separator between numbers
                        while (i < end && pathData[i] == ',') i++
                        // Stop at the end of input or when no number could be read
                        if (i >= end || parsed.isNaN()) break
                    }
                }
                // Entries past pointCount are stale and must be ignored.
                appendSegments(cmd, nodes, points, pointCount)
            }
        }
        return nodes
    }
}
