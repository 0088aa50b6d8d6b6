/*
 * Bidirectional cursor over an ImmutableList that reads elements through get. cursor is the index
 * of the element next would return, and size is fixed when the iterator is made. The ListIterator
 * methods forward to advance and retreat and their checks.
 */
package app.records;

import java.util.NoSuchElementException;

import l9.b0_2;

public final class ImmutableListIterator extends UnmodifiableListIterator {
    public final ImmutableList list;
    public final int size;
    public int cursor;

    public ImmutableListIterator(ImmutableList list, int index) {
        size = list.size();
        b0_2.B0(index, size);
        cursor = index;
        this.list = list;
    }

    public final boolean canAdvance() {
        return cursor < size;
    }

    public final boolean canRetreat() {
        return cursor > 0;
    }

    public final Object advance() {
        if (!canAdvance()) {
            throw new NoSuchElementException();
        }
        // Reads, then increments: at cursor 2, next returns element 2 and leaves cursor at 3, so a
        // following previous returns element 2 again.
        return list.get(cursor++);
    }

    public final Object retreat() {
        if (!canRetreat()) {
            throw new NoSuchElementException();
        }
        // Decrements before reading, mirroring advance, which is why previousIndex is cursor - 1.
        return list.get(--cursor);
    }

    @Override
    public boolean hasNext() {
        return canAdvance();
    }

    @Override
    public boolean hasPrevious() {
        return canRetreat();
    }

    @Override
    public Object next() {
        return advance();
    }

    @Override
    public int nextIndex() {
        return cursor;
    }

    @Override
    public Object previous() {
        return retreat();
    }

    @Override
    public int previousIndex() {
        return cursor - 1;
    }
}
