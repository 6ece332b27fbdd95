/*
 * Describes a named source that opens as an InputStream, with an f72.d.b load config.
 */
package unnamed;

import java.io.InputStream;

public interface ResourceSource {
    String getName();

    InputStream openStream();

    f72.d.b getLoadConfig();
}
