/*
 * Lifecycle of an image load: begin, pause or clear it, and query its state.
 */
package unnamed;

public interface ImageRequest {

    void begin();

    void pause();

    void clear();

    boolean isRunning();

    boolean isComplete();

    boolean isCleared();

    boolean isEquivalentTo(ImageRequest other);

    boolean isAnyResourceSet();
}
