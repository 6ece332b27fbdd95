/*
 * Holds one named event value with its timestamp, a mutable consumed flag that starts false, and
 * persistence and expiry settings; the three-argument constructor makes a non-persistent record
 * with expiresAt 0.
 */
package unnamed;

public final class EventRecord {
    public final String name;
    public final String value;
    public final long timestamp;
    public boolean consumed;
    public final boolean persistent;
    public final long expiresAt;

    public EventRecord(String name, String value, long timestamp) {
        this(name, value, timestamp, false, 0L);
    }

    public EventRecord(String name, String value, long timestamp, boolean persistent, long expiresAt) {
        this.name = name;
        this.value = value;
        this.timestamp = timestamp;
        this.consumed = false;
        this.persistent = persistent;
        this.expiresAt = expiresAt;
    }
}
