/*
 * Reads wall-clock time straight from System.currentTimeMillis, in milliseconds since the Unix
 * epoch.
 */
package unnamed;

public class SystemClock2 implements WallClock {

    @Override
    public long currentTimeMillis()
    {
        return System.currentTimeMillis();
    }
}
