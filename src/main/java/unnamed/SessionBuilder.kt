/*
 * Collects session settings in mutable fields, each defaulting to Unspecified or null, and turns
 * them into a SessionConfig. Set any subset of fields, then call build(); unset fields pass their
 * defaults through unchanged.
 */
package unnamed

public class SessionBuilder(
    public var startNanos: TimeMark = TimeMark.Unspecified,
    var endNanos: Timestamp2 = Timestamp2.Unspecified,
    public var alignment: Alignment? = null,
    public var padding: Padding? = null,
    public var sizing: Sizing? = null,
    @JvmField public var clip: Clip? = null,
    public var label: String? = null,
    var offsetNanos: Timestamp2 = Timestamp2.Unspecified,
    public var tracker: Tracker? = null,
    public var format: TextGeometricTransform? = null,
    @JvmField public var context: Context? = null,
    var durationMillis: TimeMark = TimeMark.Unspecified,
    public var listener: Listener? = null,
    public var metadata: Metadata? = null
) {

    /**
     * Passes each field's current value by name, so build() can be called repeatedly. Reassigning
     * a builder field afterwards doesn't change configs already built.
     */
    fun build(): SessionConfig = SessionConfig(
        startNanos = startNanos,
        endNanos = endNanos,
        alignment = alignment,
        padding = padding,
        sizing = sizing,
        clip = clip,
        label = label,
        offsetNanos = offsetNanos,
        tracker = tracker,
        format = format,
        context = context,
        durationMillis = durationMillis,
        listener = listener,
        metadata = metadata
    )
}
