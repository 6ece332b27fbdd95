/*
 * Implements MoveToFolderViewModel.ViewModelFactory over MoveToFolderViewModel_Factory; the static
 * create wraps one delegate in a Provider.
 */
package to.go.bratanix.folder;

import unnamed.FolderType;
import dagger.internal.InstanceFactory;
import unnamed.MailFolder;
import unnamed.MoveToFolderViewModel_Factory;
import javax.inject.Provider;

public final class MoveToFolderDelegate implements MoveToFolderViewModel.ViewModelFactory {
  public final MoveToFolderViewModel_Factory provider;

  public MoveToFolderDelegate(MoveToFolderViewModel_Factory provider) {
    this.provider = provider;
  }

  public static Provider<MoveToFolderViewModel.ViewModelFactory> create(MoveToFolderViewModel_Factory provider) {
    return InstanceFactory.create(new MoveToFolderDelegate(provider));
  }

  @Override public MoveToFolderViewModel create(MailFolder sourceFolder, Integer folderAccountId,
      FolderType folderType) {
    // The argument order differs: create takes sourceFolder first, but get takes it last, after
    // folderAccountId and folderType, so a change to either signature must keep this mapping.
    return provider.get(folderAccountId, folderType, sourceFolder);
  }
}
