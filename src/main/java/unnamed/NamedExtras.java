package unnamed;

/**
 * Allows attributes to be sent along with a name
 */
public interface NamedExtras {
    /**
     * Name that the extras travel with.
     */
    String getName();

    /**
     * Raw attribute bytes sent along with the name.
     */
    byte[] getExtras();
}
