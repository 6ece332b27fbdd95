/*
 * AutoValue value type holding a context, a name and two endpoints. create passes the string
 * second to match the generated constructor's order.
 */
package unnamed;

import android.content.Context;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ProviderConfig {
    public static ProviderConfig create(Context context, Endpoint endpoint, Endpoint endpoint2, String str) {
        return new AutoValue_ProviderConfig(context, str, endpoint, endpoint2);
    }

    public abstract Context context();

    public abstract String name();

    public abstract Endpoint left();

    public abstract Endpoint right();
}
