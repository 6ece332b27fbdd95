/*
 * Task bound to an lnd owner: a asks the object from lnd.f(owner) for user properties, using the
 * stored app id, origin, flag and callback, while b answers the callback with d(null).
 */
package unnamed;

public final class UserPropertiesTask extends lnd.a {
   public final String appId;
   public final String origin;
   public final boolean includeInternal;
   public final kmd callback;
   public final lnd owner;

   public UserPropertiesTask(lnd owner, String appId, String origin, boolean includeInternal, kmd callback) {
      this.appId = appId;
      this.origin = origin;
      this.includeInternal = includeInternal;
      this.callback = callback;
      this.owner = owner;
      owner.super();
   }

   @Override
   public final void a() {
      Preconditions.l(lnd.f(this.owner)).getUserProperties(this.appId, this.origin, this.includeInternal, this.callback);
   }

   @Override
   public final void b() {
      this.callback.d(null);
   }
}
