/*
 * Private wrapper that carries a Throwable as its cause property.
 */
package unnamed

private class ErrorHolder(val cause: Throwable)
