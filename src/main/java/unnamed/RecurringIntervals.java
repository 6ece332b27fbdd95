/*
 * Regroups upstream packed time values so that each merge returns one batch sharing the first
 * item's day, and its month too unless the rule is yearly. Items that do not match are held in
 * pending and lead the next batch, ahead of fresh upstream values. getTotal hands out values one
 * at a time from the cached batch and calls merge only when that batch runs out.
 */
package unnamed;

public final class RecurringIntervals extends TimeSource {
    public final boolean yearly;
    public final LongList merged = new LongList();
    public final LongList pending = new LongList();
    public LongList cache = null;

    public RecurringIntervals(RecurrenceRule rule, TimeSource timeSource, ClockParams timeParams) {
        super(timeSource);
        // Yearly rules match on day alone, so one batch can hold items from different months.
        yearly = rule.getFrequency() == Frequency.YEARLY;
    }

    @Override
    public long getTotal() {
        LongList intervals = this.cache;
        if (intervals == null || !intervals.hasNext()) {
            intervals = merge();
            this.cache = intervals;
        }
        return intervals.next();
    }

    // Collects the items that share the first item's key; the others are kept for the next pass.
    @Override
    public LongList merge() {
        LongList result = this.merged;
        LongList deferred = this.pending;
        result.clear();

        int deferredSize = deferred.size();
        // The MAX_VALUE values are overwritten by the first item; the first flag ensures they are
        // never actually compared.
        int refMonth = Integer.MAX_VALUE;
        int refDay = Integer.MAX_VALUE;
        boolean first = true;

        if (deferredSize > 0) {
            LongList kept = new LongList();
            while (deferred.hasNext()) {
                long item = deferred.next();
                int day = PackedTimes.dayOf(item);
                int month = PackedTimes.monthOf(item);
                if (first) {
                    refDay = day;
                    refMonth = month;
                    first = false;
                } else if (day != refDay || (!yearly && month != refMonth)) {
                    kept.add(item);
                    continue;
                }
                result.add(item);
            }
            // Refilling deferred from kept removes the items that joined the batch.
            deferred.clear();
            kept.rewind();
            while (kept.hasNext()) {
                deferred.add(kept.next());
            }
        }

        // Upstream is read even when deferred items already formed the batch, and its values are
        // matched against that batch's day and month.
        LongList source = upstream.merge();
        while (source.hasNext()) {
            long item = source.next();
            int day = PackedTimes.dayOf(item);
            int month = PackedTimes.monthOf(item);

            if (first) {
                result.add(item);
                first = false;
                refMonth = month;
                refDay = day;
            } else if (yearly) {
                if (day == refDay) {
                    result.add(item);
                } else {
                    deferred.add(item);
                }
            } else if (day == refDay && month == refMonth) {
                result.add(item);
            } else {
                deferred.add(item);
            }
        }

        // The same merged list is reused and cleared on every merge, so a returned batch is only
        // valid until the next call.
        result.rewind();
        return result;
    }
}
