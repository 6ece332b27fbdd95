/*
 * Immutable value holding a name and tag, three longs, a size, an offset, three optional
 * timestamps and an optional flag. Changes are made by copying: each with-method calls the full
 * constructor with every current field and only the named ones replaced, so the same argument
 * checks run again on each copy.
 */
package unnamed;

public final class ResourceCounters {
    public final String name;
    public final String tag;
    public final long startCount;
    public final long endCount;
    public final long flags;
    public final long sizeBytes;
    public final long offsetBytes;
    public final Long firstTimestamp;
    public final Long lastTimestamp;
    public final Long extraTimestamp;
    public final Boolean enabled;

    // Keeps only the name, tag and size; the other values start at zero or null.
    public ResourceCounters(String name, String tag, long startCount, long endCount, long sizeBytes, long offsetBytes, Long firstTimestamp, Long lastTimestamp, Long extraTimestamp, Boolean enabled) {
        this(name, tag, 0L, 0L, 0L, sizeBytes, 0L, null, null, null, null);
    }

    public final ResourceCounters withSizeBytes(long sizeBytes) {
        return new ResourceCounters(this.name, this.tag, this.startCount, this.endCount, this.flags, sizeBytes, this.offsetBytes, this.firstTimestamp, this.lastTimestamp, this.extraTimestamp, this.enabled);
    }

    /**
     * Despite its name it also replaces offsetBytes, which goes through the offsetBytes >= 0 check
     * again.
     */
    public final ResourceCounters withTimestamps(long offsetBytes, long firstTimestamp) {
        return new ResourceCounters(this.name, this.tag, this.startCount, this.endCount, this.flags, this.sizeBytes, offsetBytes, Long.valueOf(firstTimestamp), this.lastTimestamp, this.extraTimestamp, this.enabled);
    }

    public final ResourceCounters withOptions(Long lastTimestamp, Long extraTimestamp, Boolean enabled) {
        // An enabled of FALSE is stored as null, while null and TRUE are kept. Example:
        // withOptions(1L, 2L, false) gives lastTimestamp 1, extraTimestamp 2 and enabled null.
        return new ResourceCounters(this.name, this.tag, this.startCount, this.endCount, this.flags, this.sizeBytes, this.offsetBytes, this.firstTimestamp, lastTimestamp, extraTimestamp, (enabled == null || enabled.booleanValue()) ? enabled : null);
    }

    public ResourceCounters(String name, String tag, long startCount, long endCount, long flags, long sizeBytes, long offsetBytes, Long firstTimestamp, Long lastTimestamp, Long extraTimestamp, Boolean enabled) {
        // name and tag go to qj8.f, and the results of the four >= 0 comparisons go to qj8.a;
        // sizeBytes and the boxed values get no check.
        qj8.f(name);
        qj8.f(tag);
        qj8.a(startCount >= 0);
        qj8.a(endCount >= 0);
        qj8.a(flags >= 0);
        qj8.a(offsetBytes >= 0);
        this.name = name;
        this.tag = tag;
        this.startCount = startCount;
        this.endCount = endCount;
        this.flags = flags;
        this.sizeBytes = sizeBytes;
        this.offsetBytes = offsetBytes;
        this.firstTimestamp = firstTimestamp;
        this.lastTimestamp = lastTimestamp;
        this.extraTimestamp = extraTimestamp;
        this.enabled = enabled;
    }
}
