package unnamed

// A function taking three arguments.
interface TriFunction<in P1, in P2, in P3, R> : ResultFunction<R> {
	/**
	 * Contravariant in every argument, so a function taking wider types can stand in.
	 */
	operator fun invoke(p1: P1, p2: P2, p3: P3): R
}
