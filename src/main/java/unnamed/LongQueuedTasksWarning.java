/*
 * A Task whose warn step logs, through the host's logger, a warning that tasks have stayed queued
 * for a long time.
 */
package unnamed;

public final class LongQueuedTasksWarning extends Task {
    public final ServiceHost host;

    public LongQueuedTasksWarning(ServiceHost serviceHost, Scheduler scheduler) {
        super(scheduler);
        this.host = serviceHost;
    }

    @Override
    public final void warn() {
        this.host.logger().warning().log("Tasks have been queued for a long time");
    }
}
