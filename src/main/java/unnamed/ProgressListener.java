/*
 * Callback receiving a model, a float progress value and a completion flag.
 */
package unnamed;

public interface ProgressListener<S> {
    void onProgress(S model, float progress, boolean complete);
}
