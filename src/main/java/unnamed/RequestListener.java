/*
 * Callbacks for a resource load's failure or success, each returning a boolean result.
 */
package unnamed;

public interface RequestListener<R> {
    boolean onLoadFailed(GlideException glideException, Object model, Target2<R> target, boolean isFirstResource);

    boolean onResourceReady(R resource, Object model, Target2<R> target, DataSource dataSource, boolean isFirstResource);
}
