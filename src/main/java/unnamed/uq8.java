/*
 * Resizable list backed by the array s, where A counts the live elements at the front of s. Reads
 * check indexes against A through i, and each mutating method first calls a() and afterwards
 * increments modCount. A full array grows to count*3/2+1 slots, and e copies the list into a
 * chosen capacity. X is one shared empty instance, set up by D() in the static block and returned
 * by f.
 */
package unnamed;

import java.util.Arrays;
import java.util.RandomAccess;

public final class uq8<E> extends k3<E> implements RandomAccess {
    public static final uq8<Object> X = new uq8<>(new Object[0], 0);
    public E[] s;
    public int A;

    static {
        // D() is called once, when the class loads, on the shared empty instance.
        X.D();
    }

    public uq8(E[] array, int size) {
        this.s = array;
        this.A = size;
    }

    public static <E> uq8<E> f() {
        // Every caller gets the same X instance, cast to the requested element type.
        return (uq8<E>) X;
    }

    @Override
    public boolean add(E element) {
        a();
        int count = this.A;
        E[] current = this.s;
        if (count == current.length) {
            // Growth example: a full array of length 10 becomes 16, and an empty array of length 0
            // becomes 1, so the append below always has a slot.
            this.s = Arrays.copyOf(current, ((count * 3) / 2) + 1);
        }
        E[] target = this.s;
        int index = this.A;
        this.A = index + 1;
        target[index] = element;
        this.modCount++;
        return true;
    }

    @Override
    public void add(int index, E element) {
        a();
        // Unlike get, index may equal A, which appends at the end.
        if (index < 0 || index > this.A) {
            throw new IndexOutOfBoundsException(j(index));
        }
        int count = this.A;
        E[] current = this.s;
        if (count < current.length) {
            // With spare room, the tail from index is shifted one slot right in place. For
            // example, A=3 and index 1 moves slots 1 and 2 to 2 and 3.
            System.arraycopy(current, index, current, index + 1, count - index);
        } else {
            // When full, a larger array is allocated and the two halves are copied around the gap.
            // For A=4 and index 1, the new length is 7, slot 0 is copied, and slots 1 to 3 move to
            // 2 to 4.
            E[] grown = c(((count * 3) / 2) + 1);
            System.arraycopy(this.s, 0, grown, 0, index);
            System.arraycopy(this.s, index, grown, index + 1, this.A - index);
            this.s = grown;
        }
        this.s[index] = element;
        this.A++;
        this.modCount++;
    }

    @Override
    public E get(int index) {
        i(index);
        return this.s[index];
    }

    @Override
    public uq8<E> e(int capacity) {
        int count = this.A;
        if (capacity >= count) {
            return new uq8<>(Arrays.copyOf(this.s, capacity), this.A);
        }
        throw new IllegalArgumentException();
    }

    @Override
    public E remove(int index) {
        a();
        i(index);
        E[] current = this.s;
        E old = current[index];
        int count = this.A;
        // Removing the last element needs no shift; otherwise later elements move one slot left
        // over the removed one.
        if (index < count - 1) {
            System.arraycopy(current, index + 1, current, index, (count - index) - 1);
        }
        this.A--;
        this.modCount++;
        return old;
    }

    @Override
    public E set(int index, E element) {
        a();
        i(index);
        E[] current = this.s;
        E old = current[index];
        current[index] = element;
        this.modCount++;
        return old;
    }

    @Override
    public int size() {
        return this.A;
    }

    private void i(int index) {
        // Valid indexes run from 0 to A-1. The message built by j reports both the index and the
        // size.
        if (index < 0 || index >= this.A) {
            throw new IndexOutOfBoundsException(j(index));
        }
    }

    private String j(int index) {
        return "Index:" + index + ", Size:" + this.A;
    }

    /**
     * Creates an Object array and casts it to E[], which works because s is only ever used inside
     * this class as storage.
     */
    public static <E> E[] c(int length) {
        return (E[]) new Object[length];
    }
}
