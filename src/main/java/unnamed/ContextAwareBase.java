/*
 * Routes status messages from a component to its context's status manager, tagging each one with
 * the origin object given at construction. Warnings and errors are wrapped as status objects and
 * passed through addStatus. Until a context is set, statuses are dropped and a console notice is
 * printed for the first drop.
 */
package unnamed;

public class ContextAwareBase implements ContextAware {
   public Context context;
   public int noContextWarning = 0;
   public final Object declaredOrigin;

   public ContextAwareBase(Object declaredOrigin) {
      this.declaredOrigin = declaredOrigin;
   }

   public void addStatus(Status status) {
      StatusManager statusManager = null;
      if (this.context == null) {
         // The post-increment compares the old count, so the notice prints only on the first call
         // made without a context.
         if (this.noContextWarning++ == 0) {
            System.out.println("LOGBACK: No context given for " + this);
         }
      } else {
         statusManager = this.context.getStatusManager();
         // A context without a status manager silently drops the status.
         if (statusManager != null) {
            statusManager.add(status);
         }
      }

   }

   public void addWarn(String msg, Throwable t) {
      this.addStatus(new WarnStatus(msg, this.getDeclaredOrigin(), t));
   }

   public Object getDeclaredOrigin() {
      return this.declaredOrigin;
   }

   @Override
   public void addError(String msg, Throwable t) {
      this.addStatus(new ErrorStatus(msg, this.getDeclaredOrigin(), t));
   }

   @Override
   public void addError(String msg) {
      this.addStatus(new ErrorStatus(msg, this.getDeclaredOrigin()));
   }

   @Override
   public void setContext(Context context) {
      // The context can be set only once. Setting the same instance again does nothing, while a
      // different instance throws.
      if (this.context == null) {
         this.context = context;
      } else if (this.context != context) {
         throw new IllegalStateException("Context has been already set");
      }

   }
}
