/*
 * Returns null for a null binder, the binder's local nqd when it has one for the advertising-id
 * interface descriptor, and otherwise an sld wrapping the binder.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AdvertisingIdServiceStub extends fdd implements nqd {
   public static nqd asInterface(IBinder binder) {
      if (binder == null) {
         return null;
      } else {
         IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
         // wrap the binder when no local implementation is available
         return (nqd)(local instanceof nqd ? (nqd)local : new sld(binder));
      }
   }
}
