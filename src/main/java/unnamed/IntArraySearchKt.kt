/*
 * Binary search over an ascending IntArray; a miss returns -(insertionPoint + 1).
 */
package unnamed

public inline fun IntArray.binarySearch(value: Int): Int {
   var low: Int = 0;
   var high: Int = this.size - 1;
   while (low <= high) {
      // Infix ushr binds looser than +, so this is (low + high) ushr 1.
      var mid: Int = low + high ushr 1;
      var midVal: Int = this[mid];
      if (value > midVal) {
         low = mid + 1;
      } else if (value < midVal) {
         high = mid - 1;
      } else {
         return mid;
      }
   }

   return -(low + 1);
}
