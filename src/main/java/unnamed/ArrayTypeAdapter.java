/*
 * Lets callers create, measure and size arrays of a generic type.
 */
package unnamed;

public interface ArrayTypeAdapter<T> {
    String getTag();

    int getArrayLength(T array);

    T newArray(int length);

    int getElementSizeInBytes();
}
