/*
 * Two link kinds, a URL and a clickable identified by a tag, each carrying optional styles and an
 * optional interaction listener. Both subclasses define value equality over all three of their
 * fields, hash those fields with the 31-multiplier pattern, and print only the url or the tag.
 */
package unnamed

/**
 * An annotation marking a link in text: either a URL or a clickable tag.
 */
sealed class LinkAnnotation {

     /**
      * Nullable in both subclasses; Url defaults styles to null, while Clickable requires the
      * caller to pass it explicitly.
      */
     abstract val styles: TextLinkStyles?

     abstract val linkInteractionListener: LinkInteractionListener?

    class Url(
        val url: String,
        override val styles: TextLinkStyles? = null,
        linkInteractionListener: LinkInteractionListener? = null,
    ) : LinkAnnotation() {

        // The constructor parameter is stored in an overriding property to satisfy the abstract
        // listener.
        override val linkInteractionListener: LinkInteractionListener? = linkInteractionListener

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Url) return false

            if (url != other.url) return false
            if (styles != other.styles) return false
            if (linkInteractionListener != other.linkInteractionListener) return false

            return true
        }

        // Null styles or a null listener hash as 0, consistent with equals treating two nulls as
        // equal.
        override fun hashCode(): Int {
            var result = url.hashCode()
            result = 31 * result + (styles?.hashCode() ?: 0)
            result = 31 * result + (linkInteractionListener?.hashCode() ?: 0)
            return result
        }

        // Styles and listener are left out, so two unequal Urls with the same url print the same
        // text.
        override fun toString(): String {
            return "LinkAnnotation.Url(url=$url)"
        }
    }

    class Clickable(
        val tag: String,
        override val styles: TextLinkStyles?,
        linkInteractionListener: LinkInteractionListener?,
    ) : LinkAnnotation() {

        override val linkInteractionListener: LinkInteractionListener? = linkInteractionListener

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Clickable) return false

            if (tag != other.tag) return false
            if (styles != other.styles) return false
            if (linkInteractionListener != other.linkInteractionListener) return false

            return true
        }

        override fun hashCode(): Int {
            var result = tag.hashCode()
            result = 31 * result + (styles?.hashCode() ?: 0)
            result = 31 * result + (linkInteractionListener?.hashCode() ?: 0)
            return result
        }

        /**
         * As with Url, only the tag is printed, so styles and listener differences are invisible
         * here.
         */
        override fun toString(): String {
            return "LinkAnnotation.Clickable(tag=$tag)"
        }
    }
}
