/*
 * Wraps a single task so that, when run, the owner's worker is first prepared and then processes
 * that task.
 */
package unnamed;

public final class DispatchRunnable implements Runnable {
   public final DispatchTask task;

   public final TaskDispatcher owner;

   public DispatchRunnable(TaskDispatcher owner, DispatchTask task) {
      this.task = task;
      this.owner = owner;
   }

   @Override
   public final void run() {
      TaskDispatcher.getWorker(this.owner).prepare();
      TaskDispatcher.getWorker(this.owner).process(this.task);
   }
}
