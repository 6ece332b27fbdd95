/*
 * Turns the keyframes collected by a Builder into a frozen form. convert walks the open-addressed
 * table behind config.items one 8-slot control word at a time. For each occupied slot it records
 * the key in times and stores a Cell in infos, holding the value converted by the given converter
 * plus the entry's alias and timeStamp. It then adds the endpoints 0 and config.limit unless
 * isSentinel reports them, and finishes times before building Frozen.
 */
package unnamed

internal class FlatHashTable<T>(private val config: Builder<T>) : ConverterSource<T> {
    @Suppress("UNCHECKED_CAST")
    override fun <V : AnimationVector> convert(converter: TwoWayConverter<T, V>): Frozen<V> {
        // Two spare slots beyond the table capacity leave room for the endpoints 0 and
        // config.limit added at the end.
        val times = IntSetBuilder(2 + config.items.capacity())
        val infos = ConnectorCache<V>(config.items.capacity())

        val keyframes = config.items
        val keys = keyframes.keys
        val values = keyframes.values
        val controls = keyframes.controls
        run {
            val lastGroup = controls.size - 2
            if (lastGroup >= 0) {
                var group = 0
                while (true) {
                    var word = controls[group]

                    // Skips groups whose slots are all empty or deleted
                    if (((word.inv() shl 7) and word and -9187201950435737472) != -9187201950435737472) {
                        // Gives 8 for every group before lastGroup and 7 for lastGroup itself:
                        // with lastGroup 2, group 0 yields 8 - (~(-2) ushr 31) = 8, while group 2
                        // yields 8 - (~0 ushr 31) = 7.
                        val slotsInGroup = 8 - ((group - lastGroup).inv() ushr 31)

                        for (i in 0 until slotsInGroup) {
                            // A control byte below 0x80 marks an occupied slot
                            if ((word and 0xFFL) < 0x80L) {
                                // Slot index is group * 8 + i, so slot 3 of group 2 is index 19 in
                                // keys and values.
                                val index = (group shl 3) + i
                                val key = keys[index]
                                val entry = values[index] as Entry<T>
                                times.add(key)
                                infos.put(key, Cell(converter.toVector(entry.value), entry.alias, entry.timeStamp))
                            }

                            word = word shr 8
                        }

                        // A count below 8 means lastGroup was just scanned, so the walk ends here.
                        if (slotsInGroup != 8) {
                            break
                        }
                    }

                    // Ends the walk when lastGroup was skipped as having no occupied slot.
                    if (group == lastGroup) {
                        break
                    }

                    group++
                }
            }
        }

        if (!keyframes.isSentinel(0)) {
            times.addRange(0, 0)
        }

        if (!keyframes.isSentinel(config.limit)) {
            times.add(config.limit)
        }

        times.finish()
        return Frozen(times, infos, config.limit, config.count, defaultAlias, ArcMode.default())
    }

    class Builder<T> : BatchQueue<T, Entry<T>>() {
        /**
         * Wraps the receiver in an Entry with the default alias and arc mode and stores it under
         * timeStamp.
         */
        override fun T.insert(timeStamp: Int): Entry<T> {
            val entry = Entry(this)
            items.put(timeStamp, entry)
            return entry
        }

        @Internal
        fun setAlias(entry: Entry<T>, alias: Alias?) {
            entry.setAlias(alias)
        }
    }

    class Entry<T>(
        value: T,
        alias: Alias? = defaultAlias,
        var timeStamp: ArcMode = ArcMode.default()
    ) : BaseEntry<T>(value, alias) {
        /**
         * Compares the same three fields that hashCode mixes, so equal entries hash alike.
         */
        override fun equals(other: Any?) = when {
            other === this -> true
            other !is Entry<*> -> false
            else -> (value == other.value) && (alias == other.alias) && (timeStamp == other.timeStamp)
        }

        /**
         * Computes ((value * 31) + timeStamp) * 31 + alias.
         */
        override fun hashCode(): Int = value.hashCode().times(31)
            .plus(timeStamp.hashCode())
            .times(31)
            .plus(alias.hashCode())
    }
}
