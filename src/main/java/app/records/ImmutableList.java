/*
 * Abstract base for read-only, random-access lists: subclasses provide size and get, and
 * membership, search, equality, hashing, copying and iteration are built on those two. The
 * positional mutators here throw UnsupportedOperationException. subList returns this list, the
 * shared empty list, or an OffsetList view over the same elements. Iterators are
 * ImmutableListIterator cursors, with one shared instance for empty lists.
 */
package app.records;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

import l9.b0_2;
import unnamed.TextJoiner;

public abstract class ImmutableList extends ImmutableCollection implements List, RandomAccess {
    /**
     * Shared iterator over the empty list; its cursor cannot move because both advance and retreat
     * throw at size 0.
     */
    public static final ImmutableListIterator EMPTY = new ImmutableListIterator(RegularImmutableList.EMPTY, 0);

    /**
     * Copies both elements into a fresh two-slot array and rejects null in either slot, so
     * hashCode can call methods on elements directly; the exception message carries the failing
     * index.
     */
    public static RegularImmutableList of(Object element1, Object element2) {
        Object[] array = new Object[2];
        array[0] = element1;
        array[1] = element2;
        for (int i = 0; i < 2; i++) {
            if (array[i] == null) {
                throw new NullPointerException(TextJoiner.concat(20, "at index ", i));
            }
        }
        return new RegularImmutableList(2, array);
    }

    @Override
    @Deprecated
    public final void add(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean addAll(int index, Collection c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int copyIntoArray(int offset, Object[] dst) {
        int size = size();
        for (int i = 0; i < size; i++) {
            dst[offset + i] = get(i);
        }
        return offset + size;
    }

    @Override
    public final boolean contains(Object obj) {
        return indexOf(obj) >= 0;
    }

    @Override
    public final ImmutableListIterator immutableListIterator() {
        return listIterator(0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof List)) {
            return false;
        }
        List other = (List) obj;
        int size = size();
        if (size != other.size()) {
            return false;
        }
        // For indexable lists, compare position by position; each pair goes to the helper check,
        // and a false result ends the comparison.
        if (other instanceof RandomAccess) {
            for (int i = 0; i < size; i++) {
                if (!com.google.android.gms.common.internal.w_2.E0(get(i), other.get(i))) {
                    return false;
                }
            }
            return true;
        }
        // Otherwise walk both lists together; the final hasNext check requires the other list to
        // be used up too.
        ImmutableListIterator it1 = listIterator(0);
        Iterator it2 = other.iterator();
        while (it1.canAdvance()) {
            if (!it2.hasNext() || !com.google.android.gms.common.internal.w_2.E0(it1.advance(), it2.next())) {
                return false;
            }
        }
        return !it2.hasNext();
    }

    @Override
    public final int hashCode() {
        // Same formula as List.hashCode for non-null elements: for [a, b] the result is 31 * (31 +
        // a.hashCode()) + b.hashCode().
        int size = size();
        int result = 1;
        for (int i = 0; i < size; i++) {
            result = (result * 31) + get(i).hashCode();
        }
        return result;
    }

    @Override
    public ImmutableList subList(int fromIndex, int toIndex) {
        b0_2.F0(fromIndex, toIndex, size());
        // On a size-5 list, subList(1, 3) has length 2 and becomes an OffsetList with offset 1.
        // subList(0, 5) returns this list and subList(2, 2) the shared empty list; no case copies
        // elements.
        int length = toIndex - fromIndex;
        if (length == size()) {
            return this;
        }
        if (length == 0) {
            return RegularImmutableList.EMPTY;
        }
        return new OffsetList(this, fromIndex, length);
    }

    @Override
    public final int indexOf(Object obj) {
        // A null query returns -1 at once, because equals is called on the query rather than on
        // each element.
        if (obj == null) {
            return -1;
        }
        int size = size();
        for (int i = 0; i < size; i++) {
            if (obj.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final ImmutableListIterator listIterator(int index) {
        b0_2.B0(index, size());
        // Empty lists share EMPTY instead of allocating a new iterator.
        if (isEmpty()) {
            return EMPTY;
        }
        return new ImmutableListIterator(this, index);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        // Scans from the end so the highest matching index is found first; null is handled as in
        // indexOf.
        if (obj == null) {
            return -1;
        }
        for (int i = size() - 1; i >= 0; i--) {
            if (obj.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    @Deprecated
    public final Object remove(int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final Object set(int i, Object obj) {
        throw new UnsupportedOperationException();
    }
}
