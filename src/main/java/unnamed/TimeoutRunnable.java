/*
 * Runnable that, when run, passes its stored millisecond time and its TimeoutHandler to the static
 * handleTimeout.
 */
package unnamed;

public final class TimeoutRunnable implements Runnable {
    public final long timeMillis;
    public final TimeoutHandler owner;

    public TimeoutRunnable(TimeoutHandler timeoutHandler, long timeMillis) {
        this.timeMillis = timeMillis;
        this.owner = timeoutHandler;
    }

    @Override
    public final void run() {
        TimeoutHandler.handleTimeout(this.owner, this.timeMillis);
    }
}
