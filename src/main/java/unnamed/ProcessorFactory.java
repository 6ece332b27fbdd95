/*
 * Dagger factory that builds a DeleteMessagesTaskHandler around a MessageFolderMover.
 */
package unnamed;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class ProcessorFactory implements Factory<DeleteMessagesTaskHandler> {
    public final Provider<MessageFolderMover> messageFolderMoverProvider;

    public ProcessorFactory(Provider<MessageFolderMover> provider) {
        this.messageFolderMoverProvider = provider;
    }

    public static ProcessorFactory create(Provider<MessageFolderMover> provider) {
        return new ProcessorFactory(provider);
    }

    /**
     * Builds the handler directly for callers that already hold a mover.
     */
    public static DeleteMessagesTaskHandler provide(MessageFolderMover messageFolderMover) {
        return new DeleteMessagesTaskHandler(messageFolderMover);
    }

    @Override
    public DeleteMessagesTaskHandler get() {
        // Pulls a mover from the provider on each call, so every get returns a newly built
        // handler.
        return provide(this.messageFolderMoverProvider.get());
    }
}
