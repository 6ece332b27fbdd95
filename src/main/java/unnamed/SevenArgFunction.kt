/*
 * Marker type for function references that take seven parameters and produce R.
 */
package unnamed

interface SevenArgFunction<in P1, in P2, in P3, in P4, in P5, in P6, in P7, out R> : KFunctionRef<R>
