/*
 * Compares or returns exact runtime Java classes, so a subclass instance never matches its parent.
 */
package unnamed

fun isSameClass(firstObj: Any, secondObj: Any) = firstObj.javaClass == secondObj.javaClass

fun Any.getClassOf(): Any = this.javaClass
