/*
 * Dagger factory producing WorkQueue from a Context, a ResourceType and a WorkStore; create stores
 * the providers, get resolves them, and newInstance calls the WorkQueue constructor.
 */
package unnamed;

import android.content.Context;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class WorkQueueProviderFactory implements Factory<WorkQueue> {
   public final Provider<Context> contextProvider;
   public final Provider<ResourceType> resourceTypeProvider;
   public final Provider<WorkStore> backendProvider;

   public WorkQueueProviderFactory(Provider<Context> contextProvider, Provider<ResourceType> resourceTypeProvider, Provider<WorkStore> backendProvider) {
      this.contextProvider = contextProvider;
      this.resourceTypeProvider = resourceTypeProvider;
      this.backendProvider = backendProvider;
   }

   public static WorkQueueProviderFactory create(Provider<Context> contextProvider, Provider<ResourceType> resourceTypeProvider, Provider<WorkStore> backendProvider) {
      return new WorkQueueProviderFactory(contextProvider, resourceTypeProvider, backendProvider);
   }

   /**
    * Usable without Dagger when all three values are already at hand.
    */
   public static WorkQueue newInstance(Context contextProvider, ResourceType resourceType, WorkStore backend) {
      return new WorkQueue(contextProvider, resourceType, backend);
   }

   @Override
   public WorkQueue get() {
      // Every call resolves the three providers again and constructs a separate WorkQueue; any
      // sharing comes from the providers' own scoping.
      return newInstance(this.contextProvider.get(), this.resourceTypeProvider.get(), this.backendProvider.get());
   }
}
