/*
 * Exposes generic collection helpers as top-level functions, each passing its arguments unchanged
 * to one helper object and returning that object's result. Most read-only operations go to
 * CollectionsBase, and removals and pops on mutable inputs go to MutableCollectionsBase. Factories
 * and a few others go to CollectionsCore or CollectionsJvm, while reversing, iteration, sorting
 * and shuffling are split across ReversedViews, IteratorOps, SortingOps and MutableListOps. None
 * of the functions holds state, so behavior on empty, null or duplicate input is whatever the
 * target helper does.
 */
package unnamed

import kotlin.collections.ArrayList

/**
 * The IterableSource taken here is the same type asSequenceView returns, so its result can be
 * passed in directly.
 */
fun <T> removeAllMatching(collection: MutableCollection<T>, source: IterableSource<T>): Boolean {
    return MutableCollectionsBase.removeAllMatching(collection, source)
}

fun <T> minusElement(iterable: Iterable<T>, element: T): List<T> {
    return CollectionsBase.minusElement(iterable, element)
}

fun <T> removeAllFrom(collection: MutableCollection<T>, iterable: Iterable<T>): Boolean {
    return MutableCollectionsBase.removeAllFrom(collection, iterable)
}

fun <T> minusAll(iterable: Iterable<T>, other: Iterable<T>): List<T> {
    return CollectionsBase.minusAll(iterable, other)
}

/**
 * Unlike removeAllFrom, the elements to remove arrive as an Array; MutableCollectionsBase still
 * handles them.
 */
fun <T> removeAllArray(collection: MutableCollection<T>, elements: Array<T>): Boolean {
    return MutableCollectionsBase.removeAllArray(collection, elements)
}

fun <T> plusElement(iterable: Iterable<T>, element: T): List<T> {
    return CollectionsBase.plusElement(iterable, element)
}

fun <T> plusAll(collection: Collection<T>, iterable: Iterable<T>): List<T> {
    return CollectionsBase.plusAll(collection, iterable)
}

fun <T> plusOne(collection: Collection<T>, element: T): List<T> {
    return CollectionsBase.plusOne(collection, element)
}

/**
 * The input may hold nulls while the declared result is List<T>, so the element type narrows from
 * T? to T.
 */
fun <T> nonNullItems(iterable: Iterable<T?>): List<T> {
    return CollectionsBase.nonNullItems(iterable)
}

/**
 * Although it takes a plain Iterable, this check goes to MutableCollectionsBase, as anyMatching
 * does, while noneMatching goes to CollectionsBase.
 */
fun <T> allMatch(iterable: Iterable<T>, predicate: Function1<T, Boolean>): Boolean {
    return MutableCollectionsBase.allMatch(iterable, predicate)
}

/**
 * The declared result is T, not T?, so null can only come back when T is itself nullable at the
 * call site; lastItemOrNull, maxOrNullItem and minOrNullItem are declared the same way.
 */
fun <T> firstItemOrNull(iterable: Iterable<T>): T {
    return CollectionsBase.firstItemOrNull(iterable)
}

fun <T> removeMatchingFromList(list: MutableList<T>, predicate: Function1<T, Boolean>): Boolean {
    return MutableCollectionsBase.removeMatchingFromList(list, predicate)
}

fun <T> lastItemOrNull(list: List<T>): T {
    return CollectionsBase.lastItemOrNull(list)
}

fun <T> removeFirstItem(list: MutableList<T>): T {
    return MutableCollectionsBase.removeFirstItem(list)
}

fun <T> singleItem(iterable: Iterable<T>): T {
    return CollectionsBase.singleItem(iterable)
}

fun <T> removeLastItem(list: MutableList<T>): T {
    return MutableCollectionsBase.removeLastItem(list)
}

fun <T> singleOfList(list: List<T>): T {
    return CollectionsBase.singleOfList(list)
}

fun <T> popLastItem(list: MutableList<T>): T {
    return MutableCollectionsBase.popLastItem(list)
}

/**
 * The kg5 argument has the same type newComparableList returns.
 */
fun <T> sortedByOrder(list: List<T>, progression: kg5): List<T> {
    return CollectionsBase.sortedByOrder(list, progression)
}

fun <T> anyMatching(iterable: Iterable<T>, predicate: Function1<T, Boolean>): Boolean {
    return MutableCollectionsBase.anyMatching(iterable, predicate)
}

fun <T> toListCopy(iterable: Iterable<T>): List<T> {
    return CollectionsBase.toListCopy(iterable)
}

/**
 * Comparator<in T> lets a comparator written for a supertype of T be used here.
 */
fun <T> sortedWithComparator(iterable: Iterable<T>, comparator: Comparator<in T>): List<T> {
    return CollectionsBase.sortedWithComparator(iterable, comparator)
}

fun <T> countItems(iterable: Iterable<T>): Int {
    return CollectionsBase.countItems(iterable)
}

fun <T> takeFirstN(iterable: Iterable<T>, n: Int): List<T> {
    return CollectionsBase.takeFirstN(iterable, n)
}

fun <T> dropFirstN(list: List<T>, n: Int): List<T> {
    return CollectionsBase.dropFirstN(list, n)
}

/**
 * Both reversing helpers, this one and reversedCopy, go to ReversedViews rather than
 * CollectionsBase.
 */
fun <T> toReversedList(list: List<T>): List<T> {
    return ReversedViews.toReversedList(list)
}

/**
 * The primitive array converters for Boolean, Float, Int and Long all take a Collection rather
 * than an Iterable.
 */
fun toBooleanArray(collection: Collection<Boolean>): BooleanArray {
    return CollectionsBase.toBooleanArray(collection)
}

fun <T> reversedCopy(list: List<T>): List<T> {
    return ReversedViews.reversedCopy(list)
}

fun toFloatArray(collection: Collection<Float>): FloatArray {
    return CollectionsBase.toFloatArray(collection)
}

fun <T> toHashSetCopy(iterable: Iterable<T>): HashSet<T> {
    return CollectionsBase.toHashSetCopy(iterable)
}

fun toIntArray(collection: Collection<Int>): IntArray {
    return CollectionsBase.toIntArray(collection)
}

/**
 * The only function routed to MutableListOps; it returns Unit, so any change lands in the list
 * passed in.
 */
fun <T> shuffleList(list: MutableList<T>): Unit {
    return MutableListOps.shuffleList(list)
}

fun <T> toMutableListCopy(iterable: Iterable<T>): MutableList<T> {
    return CollectionsBase.toMutableListCopy(iterable)
}

fun <T> noneMatching(iterable: Iterable<T>, predicate: Function1<T, Boolean>): Boolean {
    return CollectionsBase.noneMatching(iterable, predicate)
}

fun toLongArray(collection: Collection<Long>): LongArray {
    return CollectionsBase.toLongArray(collection)
}

fun <T> asSequenceView(iterable: Iterable<T>): IterableSource<T> {
    return CollectionsBase.asSequenceView(iterable)
}

fun <T> windowedItems(iterable: Iterable<T>, size: Int): List<List<T>> {
    return CollectionsBase.windowedItems(iterable, size)
}

fun <T> toListFromCollection(collection: Collection<T>): List<T> {
    return CollectionsBase.toListFromCollection(collection)
}

fun <T> containsItem(iterable: Iterable<T>, element: T): Boolean {
    return CollectionsBase.containsItem(iterable, element)
}

fun <T> toSetCopy(iterable: Iterable<T>): Set<T> {
    return CollectionsBase.toSetCopy(iterable)
}

/**
 * copyAsImmutable, newEmptyList, newListOfSize, singletonList and resizeArray form the group
 * served by CollectionsCore.
 */
fun <T> copyAsImmutable(list: List<T>): List<T> {
    return CollectionsCore.copyAsImmutable(list)
}

fun <T> toSortedList(iterable: Iterable<T>): List<T> {
    return CollectionsBase.toSortedList(iterable)
}

fun <T> toSetOfItems(iterable: Iterable<T>): Set<T> {
    return CollectionsBase.toSetOfItems(iterable)
}

fun <T> takeLastN(iterable: Iterable<T>, n: Int): List<T> {
    return CollectionsBase.takeLastN(iterable, n)
}

fun <T> unionSet(iterable: Iterable<T>, other: Iterable<T>): Set<T> {
    return CollectionsBase.unionSet(iterable, other)
}

/**
 * With no arguments to infer from, T must come from an explicit type argument or the expected type
 * at the call site.
 */
fun <T> newEmptyList(): List<T> {
    return CollectionsCore.newEmptyList()
}

fun <T> dropLastN(list: List<T>, n: Int): List<T> {
    return CollectionsBase.dropLastN(list, n)
}

fun <T> newListOfSize(size: Int): List<T> {
    return CollectionsCore.newListOfSize(size)
}

fun <T> filterMatching(iterable: Iterable<T>, predicate: Function1<T, Boolean>): List<T> {
    return CollectionsBase.filterMatching(iterable, predicate)
}

fun <T> asIterable(iterable: Iterable<T>): Iterable<T> {
    return CollectionsBase.asIterable(iterable)
}

fun <T> singletonList(element: T): List<T> {
    return CollectionsCore.singletonList(element)
}

fun <T> distinctItems(iterable: Iterable<T>): List<T> {
    return CollectionsBase.distinctItems(iterable)
}

fun <T> unionList(iterable: Iterable<T>, other: Iterable<T>): List<T> {
    return CollectionsBase.unionList(iterable, other)
}

/**
 * The size comes before the array, matching the order CollectionsCore.resizeArray takes.
 */
fun <T> resizeArray(size: Int, array: Array<T>): Array<T> {
    return CollectionsCore.resizeArray(size, array)
}

/**
 * The spread operator forwards each element into the helper's vararg rather than passing the array
 * as one argument; the other vararg factories below do the same.
 */
fun <T> newArrayListOf(vararg elements: T): ArrayList<T> {
    return CollectionsJvm.newArrayListOf(*elements)
}

fun <T> middleItem(iterable: Iterable<T>): T {
    return CollectionsBase.middleItem(iterable)
}

fun <T> middleOfList(list: List<T>): T {
    return CollectionsBase.middleOfList(list)
}

fun <T> secondItem(iterable: Iterable<T>): T {
    return CollectionsBase.secondItem(iterable)
}

/**
 * The range bounds, mask and marker are forwarded exactly as given, and element may be null.
 */
fun <T> binarySearchRange(
    list: List<T>, element: Comparable<T>?, fromIndex: Int, toIndex: Int, mask: Int, marker: Any?,
): Int {
    return CollectionsJvm.binarySearchRange(list, element, fromIndex, toIndex, mask, marker)
}

fun <T> penultimateItem(list: List<T>): T {
    return CollectionsBase.penultimateItem(list)
}

fun <T> emptyArrayList(): List<T> {
    return CollectionsJvm.emptyArrayList()
}

fun <T> itemAt(list: List<T>, index: Int): T {
    return CollectionsBase.itemAt(list, index)
}

fun <T> newComparableList(collection: Collection<T>): kg5 {
    return CollectionsJvm.newComparableList(collection)
}

fun <T> indexOfItem(iterable: Iterable<T>, element: T): Int {
    return CollectionsBase.indexOfItem(iterable, element)
}

fun <T> sizeOfList(list: List<T>): Int {
    return CollectionsJvm.sizeOfList(list)
}

fun <T> intersectSet(iterable: Iterable<T>, other: Iterable<T>): Set<T> {
    return CollectionsBase.intersectSet(iterable, other)
}

fun <T> listOfVarargs(vararg elements: T): List<T> {
    return CollectionsJvm.listOfVarargs(*elements)
}

fun <T> listOfNullable(element: T): List<T> {
    return CollectionsJvm.listOfNullable(element)
}

/**
 * The Appendable returned is the helper's result; the formatting arguments, the nullable
 * transform, mask and marker all pass through untouched.
 */
fun <T> joinToAppendable(
    iterable: Iterable<T>, buffer: Appendable, separator: CharSequence,
    prefix: CharSequence, postfix: CharSequence, limit: Int, truncated: CharSequence,
    transform: Function1<T, CharSequence>?, mask: Int, marker: Any?,
): Appendable {
    return CollectionsBase.joinToAppendable(iterable, buffer, separator, prefix, postfix,
            limit, truncated, transform, mask, marker)
}

fun <T> mutableListOfVarargs(vararg elements: T): MutableList<T> {
    return CollectionsJvm.mutableListOfVarargs(*elements)
}

fun <T> listOfNotNullVarargs(vararg elements: T): List<T> {
    return CollectionsJvm.listOfNotNullVarargs(*elements)
}

/**
 * Takes the same formatting arguments as joinToAppendable but no buffer, and returns a String.
 */
fun <T> joinAsString(
    iterable: Iterable<T>, separator: CharSequence, prefix: CharSequence,
    postfix: CharSequence, limit: Int, truncated: CharSequence, transform: Function1<T,
            CharSequence>?, mask: Int, marker: Any?,
): String {
    return CollectionsBase.joinAsString(iterable, separator, prefix, postfix, limit,
            truncated, transform, mask, marker)
}

fun <T> maxOrNullItem(iterable: Iterable<T>): T {
    return CollectionsBase.maxOrNullItem(iterable)
}

fun <T> minOrNullItem(list: List<T>): T {
    return CollectionsBase.minOrNullItem(list)
}

/**
 * resetStatics and refreshStatics take no arguments and return Unit, so any state they affect
 * lives in CollectionsJvm.
 */
fun resetStatics(): Unit {
    return CollectionsJvm.resetStatics()
}

fun <T> maxItem(iterable: Iterable<T>): T {
    return CollectionsBase.maxItem(iterable)
}

fun refreshStatics(): Unit {
    return CollectionsJvm.refreshStatics()
}

fun <T> minItem(list: List<T>): T {
    return CollectionsBase.minItem(list)
}

/**
 * countUpTo and flattenList are the two functions sent to IteratorOps.
 */
fun <T> countUpTo(iterable: Iterable<T>, n: Int): Int {
    return IteratorOps.countUpTo(iterable, n)
}

fun <T> filterNotMatching(iterable: Iterable<T>, predicate: Function1<T, Boolean>): List<T> {
    return CollectionsBase.filterNotMatching(iterable, predicate)
}

/**
 * The Comparable<T> bound is non-null, so T here is a non-null type; the same holds for
 * minComparable and maxComparableOrNull.
 */
fun <T : Comparable<T>> maxComparable(iterable: Iterable<T>): T {
    return CollectionsBase.maxComparable(iterable)
}

fun <T> flattenList(iterable: Iterable<Iterable<T>>): List<T> {
    return IteratorOps.flattenList(iterable)
}

fun <T : Comparable<T>> minComparable(iterable: Iterable<T>): T {
    return CollectionsBase.minComparable(iterable)
}

/**
 * T carries no Comparable bound here, so how elements are ordered is decided entirely in
 * SortingOps.
 */
fun <T> sortInPlace(list: MutableList<T>): Unit {
    return SortingOps.sortInPlace(list)
}

fun <T : Comparable<T>> maxComparableOrNull(iterable: Iterable<T>): T {
    return CollectionsBase.maxComparableOrNull(iterable)
}

fun <T> sortInPlaceWith(list: MutableList<T>, comparator: Comparator<in T>): Unit {
    return SortingOps.sortInPlaceWith(list, comparator)
}

/**
 * Pairs the first iterable's element type with the second's, as built by CollectionsBase.
 */
fun <T, R> zipIterables(first: Iterable<T>, second: Iterable<R>): List<Pair<T, R>> {
    return CollectionsBase.zipIterables(first, second)
}
