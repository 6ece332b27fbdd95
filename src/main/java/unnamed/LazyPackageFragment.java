/*
 * Abstract package fragment that keeps a storage context for subclasses and passes its module and
 * qualified name to PackageFragmentBase. Subclasses supply the member scope and visitor handling,
 * and declaresName answers from the scope's declared-name set.
 */
package unnamed;

public abstract class LazyPackageFragment extends PackageFragmentBase {
         public final StorageContext storageManager;
     
         public abstract PackageMemberScope createMemberScope();
     
         public abstract void acceptVisitor(DescriptorVisitor descriptorVisitor);
     
         public LazyPackageFragment(QualifiedName fqName, StorageContext storageManager, ModuleContext moduleDescriptor) {
             NullChecks.checkNotNullParameter(fqName, "fqName");
             NullChecks.checkNotNullParameter(storageManager, "storageManager");
             NullChecks.checkNotNullParameter(moduleDescriptor, "module");
             super(moduleDescriptor, fqName);
             this.storageManager = storageManager;
         }
     
         public boolean declaresName(DeclarationName name) {
             NullChecks.checkNotNullParameter(name, "name");
             ScopeDescriptor scope = getScope();
             // A scope that is not a DeclaredNamesHolder gives false, so a name is reported only
             // when a name set exists and contains it.
             return (scope instanceof DeclaredNamesHolder) && ((DeclaredNamesHolder) scope).getDeclaredNames().contains(name);
         }
     
}
