/*
 * A value object that identifies a fragment by name, level and root view hash. Equality and
 * hashing use all three fields, so it can serve as a set element or map key.
 */
package sdk.pendo.io.fragment

internal class FragmentInfo(val fragmentName:String, val fragmentLevel: Int, val rootViewHashCode : Int){

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FragmentInfo) return false

        if (fragmentName != other.fragmentName) return false
        if (fragmentLevel != other.fragmentLevel) return false
        return rootViewHashCode == other.rootViewHashCode
    }

    override fun hashCode(): Int {
        // Combines the same fields as equals with the 31 multiplier.
        var result = fragmentName.hashCode()
        result = 31 * result + fragmentLevel
        result = 31 * result + rootViewHashCode
        return result
    }

    override fun toString(): String {
        return "FragmentInfo(fragmentName=$fragmentName, fragmentLevel=$fragmentLevel, rootViewHashCode=$rootViewHashCode)"
    }
}
