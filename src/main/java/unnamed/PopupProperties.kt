/*
 * Holds the settings for a popup window. Focus, secure policy and clipping are packed into one
 * flags value, while the dismiss, gesture and width options are kept as separate fields. The
 * public constructors chain downward, each filling in defaults, until the seven-argument one
 * computes flags and inheritSecurePolicy and calls the internal primary constructor. Equality and
 * hashing use only the six stored values, so inputs that yield the same flags compare equal.
 */
package unnamed

/**
 * 定义Popup可组合项的属性。
 */
class PopupProperties internal constructor(
    flags: Int,
    inheritSecurePolicy: Boolean,
    dismissOnBackPress: Boolean,
    dismissOnClickOutside: Boolean,
    excludeFromSystemGesture: Boolean,
    usePlatformDefaultWidth: Boolean
) {

    /**
     * Built by createFlags from focusable, securePolicy and clippingEnabled; those inputs are not
     * kept on their own.
     */
    internal val flags = flags

    /**
     * True only when the policy passed in was SecureMode.Inherit.
     */
    internal val inheritSecurePolicy = inheritSecurePolicy

    /**
     * 用户在Popup外部点击时是否关闭Popup。
     */
    val dismissOnClickOutside: Boolean = dismissOnClickOutside

    /**
     * 按下返回键时是否关闭Popup。
     */
    val dismissOnBackPress: Boolean = dismissOnBackPress

    /**
     * Popup是否从系统手势中排除。
     */
    val excludeFromSystemGesture: Boolean = excludeFromSystemGesture

    /**
     * False when reached through the six- or four-argument constructors; only the seven-argument
     * one lets a caller set it.
     */
    internal val usePlatformDefaultWidth: Boolean = usePlatformDefaultWidth

    /**
     * @param focusable 指示Popup是否需要获得焦点。
     * @param dismissOnBackPress 定义按下返回键时Popup是否会关闭。
     * @param dismissOnClickOutside 定义用户在Popup外部单击时Popup是否会关闭。
     * @param clippingEnabled 定义是否应将Popup剪切到屏幕边界之内。
     */
    constructor(
        focusable: Boolean = false,
        dismissOnBackPress: Boolean = true,
        dismissOnClickOutside: Boolean = true,
        clippingEnabled: Boolean = true,
    ) : this(
        focusable,
        dismissOnBackPress,
        dismissOnClickOutside,
        SecureMode.Inherit,
        true,
        clippingEnabled,
    )

    /**
     * Also reached from the four-argument constructor, which supplies SecureMode.Inherit and
     * excludeFromSystemGesture = true.
     */
    constructor(
        focusable: Boolean = false,
        dismissOnBackPress: Boolean = true,
        dismissOnClickOutside: Boolean = true,
        securePolicy: SecureMode = SecureMode.Inherit,
        excludeFromSystemGesture: Boolean = true,
        clippingEnabled: Boolean = true
    ) : this(
        focusable,
        dismissOnBackPress,
        dismissOnClickOutside,
        securePolicy,
        excludeFromSystemGesture,
        clippingEnabled,
        usePlatformDefaultWidth = false
    )

    constructor(
        focusable: Boolean,
        dismissOnBackPress: Boolean,
        dismissOnClickOutside: Boolean,
        securePolicy: SecureMode,
        excludeFromSystemGesture: Boolean,
        clippingEnabled: Boolean,
        usePlatformDefaultWidth: Boolean
    ) : this(
        flags = createFlags(
            focusable,
            securePolicy,
            clippingEnabled
        ),
        inheritSecurePolicy = securePolicy == SecureMode.Inherit,
        dismissOnBackPress = dismissOnBackPress,
        dismissOnClickOutside = dismissOnClickOutside,
        excludeFromSystemGesture = excludeFromSystemGesture,
        usePlatformDefaultWidth = usePlatformDefaultWidth
    )

    /**
     * Compares the same six fields that hashCode mixes, so equal objects also have equal hashes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PopupProperties) return false

        if (flags != other.flags) return false
        if (inheritSecurePolicy != other.inheritSecurePolicy) return false
        if (dismissOnBackPress != other.dismissOnBackPress) return false
        if (dismissOnClickOutside != other.dismissOnClickOutside) return false
        if (excludeFromSystemGesture != other.excludeFromSystemGesture) return false
        if (usePlatformDefaultWidth != other.usePlatformDefaultWidth) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from flags and folds in each Boolean with the usual multiply-by-31 step, in the
        // same field order that equals checks.
        var result = flags
        result = 31 * result + inheritSecurePolicy.hashCode()
        result = 31 * result + dismissOnBackPress.hashCode()
        result = 31 * result + dismissOnClickOutside.hashCode()
        result = 31 * result + excludeFromSystemGesture.hashCode()
        result = 31 * result + usePlatformDefaultWidth.hashCode()
        return result
    }
}
