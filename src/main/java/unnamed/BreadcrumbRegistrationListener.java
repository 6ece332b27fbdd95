/*
 * Ignores any breadcrumb handler it is given and only logs a debug message saying registration
 * failed.
 */
package unnamed;

public class BreadcrumbRegistrationListener implements BreadcrumbSource {
   @Override
   public void registerBreadcrumbHandler(BreadcrumbHandler handler) {
      CrashLogger.getLogger().debug("Could not register handler for breadcrumbs events.");
   }
}
