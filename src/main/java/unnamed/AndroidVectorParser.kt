/*
 * Wraps an XmlPullParser and gathers, in config, the changing-configuration bits of every
 * TypedArray read through it. Each getter reads one value and ORs that array's
 * changingConfigurations into config before returning it. Index-based getters read the TypedArray
 * directly. Name-based getters call a gwb helper that also receives the parser, the attribute name
 * and a resource id. getStyledAttributes records the bits of the array it obtains, so a caller who
 * only obtains arrays here still has them counted.
 */
package unnamed

import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.util.AttributeSet
import org.xmlpull.v1.XmlPullParser

class AndroidVectorParser(
    val xmlParser: XmlPullParser,
    var config: Int = 0
) {
    val styleCache = x78()

    fun getBooleanAttr(
        typedArray: TypedArray,
        name: String,
        resourceId: Int,
        defaultValue: Boolean
    ): Boolean {
        // The parser and attribute name go to gwb.e along with the resource id and default; this
        // wrapper adds nothing to the value that comes back.
        val ret = gwb.e(typedArray, xmlParser, name, resourceId, defaultValue)
        // Bits are recorded after the read and before the return, so config already includes this
        // array when the caller gets the value. For example, config 0x1 and an array reporting 0x4
        // leave config at 0x5.
        addConfigChanges(typedArray.changingConfigurations)
        return ret
    }

    fun getBrush(
        typedArray: TypedArray,
        theme: Resources.Theme?,
        name: String,
        resourceId: Int,
        defaultValue: Int
    ): sk1 {
        // The theme is passed through unchanged and may be null; the default is an Int while the
        // result is an sk1.
        val ret = gwb.i(typedArray, xmlParser, theme, name, resourceId, defaultValue)
        addConfigChanges(typedArray.changingConfigurations)
        return ret
    }

    fun getColorStateList(
        typedArray: TypedArray,
        theme: Resources.Theme?,
        name: String,
        resourceId: Int
    ): ColorStateList {
        val ret = gwb.g(typedArray, xmlParser, theme, name, resourceId)
        addConfigChanges(typedArray.changingConfigurations)
        return ret
    }

    fun getDimension(typedArray: TypedArray, index: Int, defaultValue: Float): Float {
        // Reads by attribute index, not by name, so the parser plays no part in this lookup.
        val ret = typedArray.getDimension(index, defaultValue)
        addConfigChanges(typedArray.changingConfigurations)
        return ret
    }

    fun getFloatAttr(typedArray: TypedArray, index: Int, defaultValue: Float): Float {
        val ret = typedArray.getFloat(index, defaultValue)
        addConfigChanges(typedArray.changingConfigurations)
        return ret
    }

    fun getIntAttr(typedArray: TypedArray, index: Int, defaultValue: Int): Int {
        val ret = typedArray.getInt(index, defaultValue)
        addConfigChanges(typedArray.changingConfigurations)
        return ret
    }

    fun getNamedFloat(
        typedArray: TypedArray,
        name: String,
        resourceId: Int,
        defaultValue: Float
    ): Float {
        val ret = gwb.j(typedArray, xmlParser, name, resourceId, defaultValue)
        addConfigChanges(typedArray.changingConfigurations)
        return ret
    }

    fun getNamedInt(
        typedArray: TypedArray,
        name: String,
        resourceId: Int,
        defaultValue: Int
    ): Int {
        val ret = gwb.k(typedArray, xmlParser, name, resourceId, defaultValue)
        addConfigChanges(typedArray.changingConfigurations)
        return ret
    }

    fun getStringAttr(typedArray: TypedArray, index: Int): String? {
        val ret = typedArray.getString(index)
        addConfigChanges(typedArray.changingConfigurations)
        return ret
    }

    fun getStyledAttributes(
        res: Resources,
        theme: Resources.Theme?,
        set: AttributeSet,
        attrs: IntArray
    ): TypedArray {
        val ret = gwb.s(res, theme, set, attrs)
        // The bits come from the array just obtained rather than from a caller's array.
        addConfigChanges(ret.changingConfigurations)
        return ret
    }

    /**
     * Bitwise OR only ever adds bits: passing 0 or bits already present leaves config unchanged,
     * and nothing here clears a bit.
     */
    fun addConfigChanges(config: Int) {
        this.config = this.config or config
    }

    /**
     * Two instances are equal only when their parsers are equal and they have gathered exactly the
     * same bits.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AndroidVectorParser) return false
        if (xmlParser != other.xmlParser) return false
        if (config != other.config) return false
        return true
    }

    override fun hashCode(): Int {
        var result = xmlParser.hashCode()
        // Combines the parser hash and config with the usual multiply-by-31 step, matching the two
        // fields that equals compares.
        result = 31 * result + config
        return result
    }

    override fun toString(): String {
        return "AndroidVectorParser(xmlParser=$xmlParser, config=$config)"
    }
}
