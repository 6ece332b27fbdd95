/*
 * Keeps listeners without duplicates in a copy-on-write list, so the notify and stop loops each
 * walk a snapshot and allow listeners to be added concurrently.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public class ObserverRegistry<E> implements ListenerContainer<E> {
    public static final long START_TIME = System.currentTimeMillis();
    public final CopyOnWriteArrayList<RegistryListener<E>> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void addListener(RegistryListener<E> listener) {
        if (listener != null) {
            this.listeners.addIfAbsent(listener);
            return;
        }
        throw new IllegalArgumentException("Null argument disallowed");
    }

    /**
     * Returns how many listeners received the event; an exception from one listener stops delivery
     * to the rest.
     */
    public int notifyAllObservers(E e) {
        int i = 0;
        for (RegistryListener<E> listener : this.listeners) {
            listener.onEvent(e);
            i++;
        }
        return i;
    }

    public void stopAll() {
        for (RegistryListener<E> listener : this.listeners) {
            listener.stop();
        }
        this.listeners.clear();
    }
}
