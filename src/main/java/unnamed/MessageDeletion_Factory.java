/*
 * A Dagger factory that builds a MessageDeletion from four providers. get asks every provider for
 * a value on each call and passes the values to newInstance in constructor order. Whether the
 * services are shared or fresh therefore depends on how each provider is scoped. create builds the
 * factory itself, and newInstance constructs a MessageDeletion directly from ready values without
 * any providers.
 */
package unnamed;

import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class MessageDeletion_Factory implements Factory<MessageDeletion> {
    public final Provider<DeleteMessageService> deleteMessageServiceProvider;
    public final Provider<RestoreFolderService> restoreFolderServiceProvider;
    public final Provider<EnvelopeUpdateService> envelopeUpdateServiceProvider;
    public final Provider<CompositeDisposable> disposablesProvider;

    public MessageDeletion_Factory(Provider<DeleteMessageService> provider, Provider<RestoreFolderService> provider2, Provider<EnvelopeUpdateService> provider3, Provider<CompositeDisposable> provider4) {
        this.deleteMessageServiceProvider = provider;
        this.restoreFolderServiceProvider = provider2;
        this.envelopeUpdateServiceProvider = provider3;
        this.disposablesProvider = provider4;
    }

    public static MessageDeletion_Factory create(Provider<DeleteMessageService> provider, Provider<RestoreFolderService> provider2, Provider<EnvelopeUpdateService> provider3, Provider<CompositeDisposable> provider4) {
        return new MessageDeletion_Factory(provider, provider2, provider3, provider4);
    }

    public static MessageDeletion newInstance(DeleteMessageService deleteMessageService, RestoreFolderService restoreFolderService, EnvelopeUpdateService envelopeUpdateService, CompositeDisposable disposables) {
        return new MessageDeletion(deleteMessageService, restoreFolderService, envelopeUpdateService, disposables);
    }

    @Override
    public MessageDeletion get() {
        // The providers are called in parameter order, so any work done while creating the
        // services happens in that same order.
        return newInstance(this.deleteMessageServiceProvider.get(), this.restoreFolderServiceProvider.get(), this.envelopeUpdateServiceProvider.get(), this.disposablesProvider.get());
    }
}
