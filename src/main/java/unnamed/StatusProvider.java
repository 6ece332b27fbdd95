/*
 * Single-method interface for objects that can report a Status.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public interface StatusProvider {
   Status getStatus();
}
