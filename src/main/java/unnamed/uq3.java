/*
 * Declares only abstract operations and no state. g and h take a k19 reader, a qq3 registry and a
 * yv3 of extensions, and g also threads an unknown-field value through v1c and returns it. i reads
 * from a vu0 and may throw dj5, while j writes a map entry to a krc and may throw IOException.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

public abstract class uq3<T extends yv3.b<T>> {
    public abstract int a(Map.Entry<?, ?> entry);

    public abstract Object b(qq3 registry, g07 message, int number);

    public abstract yv3<T> c(Object obj);

    public abstract yv3<T> d(Object obj);

    public abstract boolean e(g07 message);

    public abstract void f(Object obj);

    public abstract <UT, UB> UB g(k19 reader, Object extension, qq3 registry, yv3<T> extensions, UB unknownFields, v1c<UT, UB> unknownFieldSchema);

    public abstract void h(k19 reader, Object extension, qq3 registry, yv3<T> extensions);

    public abstract void i(vu0 data, Object extension, qq3 registry, yv3<T> extensions) throws dj5;

    public abstract void j(krc writer, Map.Entry<?, ?> entry) throws IOException;
}
