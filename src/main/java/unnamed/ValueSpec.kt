/*
 * A named, described declaration that tests whether a value, including null, is accepted.
 */
package unnamed

public interface ValueSpec<out T> :
    DeclarationContainer,
    AnnotatedElement,
    Classifier {
    public val description: String
    public val name: String
    public fun accepts(value: Any?): Boolean
}
