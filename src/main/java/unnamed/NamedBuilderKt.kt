/*
 * Runs the builder lambda on a fresh ArgumentBuilder and names the result.
 */
package unnamed

public fun create(name: String, builder: ArgumentBuilder.() -> Unit): NamedArgument =
    NamedArgument(name, ArgumentBuilder().apply(builder).build())
