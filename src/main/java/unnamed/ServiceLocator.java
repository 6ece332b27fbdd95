/*
 * Lazily builds one ServiceComponent from the application context on the first call and returns
 * that same component afterwards. Synchronization stops two concurrent first calls from each
 * building a component.
 */
package unnamed;

import android.content.Context;

public final class ServiceLocator {
  public static ServiceComponent instance;

  public static synchronized ServiceComponent getInstance(Context context) {
    if (instance == null) {
      ServiceComponentBuilder builder = new ServiceComponentBuilder(null);
      builder.module(new ContextModule(context.getApplicationContext()));
      instance = builder.build();
    }
    return instance;
  }

}
