package unnamed

import android.text.SpannableString

/**
 * A menu item.
 */
sealed class DrawerItem {

    /**
     * A menu item with a name and a click action.
     */
    class TextItem : DrawerItem() {
        /**
         * Reading name or onClick before assignment throws, and that includes equals, hashCode and
         * toString.
         */
        lateinit var name: String
        lateinit var onClick: () -> Unit

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is TextItem) {
                return false
            }
            if (name != other.name) {
                return false
            }
            // Click actions compare with equals, which for most lambdas is identity. Items built
            // with separate lambdas are therefore unequal.
            if (onClick != other.onClick) {
                return false
            }
            return true
        }

        /**
         * This combines the same two fields as equals, so equal items hash alike.
         */
        override fun hashCode(): Int = name.hashCode() * 31 + onClick.hashCode()

        override fun toString(): String = "TextItem(name=$name, onClick=$onClick)"
    }


    /**
     * An empty menu item.
     */
    object EmptyItem : DrawerItem()

    /**
     * A menu item with a name, an image and a click action.
     */
    data class ImageItem(
        val name: SpannableString,
        val image: Int,
        val onClick: () -> Unit
    ) : DrawerItem()

    /**
     * A menu item showing a referral reward.
     */
    data class ReferralItem(
        val name: String,
        val image: Int,
        val rewardValue: Int,
        val symbol: String,
        val onClick: () -> Unit
    ) : DrawerItem()
}
