/*
 * Adapts the generated view-model factory to the ReadReceiptViewModelFactory interface. create
 * forwards the params and the five-argument callback to the delegate's get. The static create
 * wraps a single adapter in a provider that returns that same instance every time.
 */
package unnamed;

import javax.inject.Provider;
import dagger.internal.InstanceFactory;
import kotlin.jvm.functions.Function5;
import kotlin.Unit;

public final class ProviderFactory implements ReadReceiptViewModel.ReadReceiptViewModelFactory {
   public final ReadReceiptViewModel_Factory delegate;

   public ProviderFactory(ReadReceiptViewModel_Factory delegate) {
      this.delegate = delegate;
   }

   public static Provider<ReadReceiptViewModel.ReadReceiptViewModelFactory> create(ReadReceiptViewModel_Factory delegate) {
      return InstanceFactory.create(new ProviderFactory(delegate));
   }

   @Override
   public ReadReceiptViewModel create(ReadReceiptParams params, Function5<? super String, ? super String, ? super Long, ? super String, ? super Boolean, Unit> callback) {
      return delegate.get(params, callback);
   }
}
