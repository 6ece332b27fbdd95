/*
 * Declares a top-level TAG built by ed6.i from "ConstraintTracker".
 */
package unnamed

val TAG = ed6.i("ConstraintTracker")
