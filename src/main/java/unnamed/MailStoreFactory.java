/*
 * Dagger factory that produces a LabelDao. get() takes a MailDatabase from the provider and passes
 * it, with the stored module, to provideMailStore, which calls module.provideLabelDao.
 */
package unnamed;

import to.go.db.MailDatabase;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MailStoreFactory implements Factory<LabelDao> {
    public final MailDatabaseModule module;
    public final Provider<MailDatabase> databaseProvider;

    public MailStoreFactory(MailDatabaseModule module, Provider<MailDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    public static MailStoreFactory create(MailDatabaseModule module, Provider<MailDatabase> databaseProvider) {
        return new MailStoreFactory(module, databaseProvider);
    }

    public static LabelDao provideMailStore(MailDatabaseModule module, MailDatabase database) {
        // If the module returns null, this throws here instead of handing null to the injection
        // site.
        return Preconditions.checkNotNullFromProvides(module.provideLabelDao(database));
    }

    @Override
    public LabelDao get() {
        return provideMailStore(module, databaseProvider.get());
    }
}
