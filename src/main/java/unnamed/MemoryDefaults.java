package unnamed;

import libcore.io.Memory;

/**
 * Initializing this class requires libcore's Memory class to be resolvable.
 */
public final class MemoryDefaults {
    public static final int DEFAULT_OFFSET = 0;

    static {
        // References libcore's Memory class during static initialization
        Class<Memory> memoryClass = Memory.class;
    }
}
