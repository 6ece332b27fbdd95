/*
 * Pairs a Binding with its source module name, which may be null.
 */
package unnamed

public open class ModuleBinding<C, A, T> constructor(
        public val binding: Binding<C, A, T>,
        public val fromModule: String?)
