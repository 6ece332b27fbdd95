/*
 * Wraps a single CallingAppInfo so it can be passed around as one object.
 */
package unnamed

class CallingAppInfoHolder(val callingAppInfo: CallingAppInfo)
