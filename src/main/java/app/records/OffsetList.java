/*
 * Read-only view of length elements of a source list, starting offset places in. get shifts the
 * index by offset. startOffset and endOffset add the source's own start, so a source starting at 2
 * with offset 3 and length 4 spans 5 to 9.
 */
package app.records;

import l9.b0_2;

public final class OffsetList extends ImmutableList {
	public final transient int offset;
	public final transient int length;
	public final ImmutableList source;

	public OffsetList(ImmutableList immutablelist, int i, int j) {
		source = immutablelist;
		offset = i;
		length = j;
	}

	@Override
	public final int endOffset() {
		return source.startOffset() + offset + length;
	}

	@Override
	public final int startOffset() {
		return source.startOffset() + offset;
	}

	@Override
	public final Object get(int i) {
		b0_2.x0(i, length);
		return source.get(i + offset);
	}

	@Override
	public final Object[] internalArray() {
		// Shares the source's backing array; the start and end offsets mark which slice belongs to
		// this view.
		return source.internalArray();
	}

	@Override
	public final ImmutableList subList(int i, int j) {
		b0_2.F0(i, j, length);
		// Shifts the bounds by offset and asks the source, so slicing a view does not wrap the
		// view again.
		return source.subList(i + offset, j + offset);
	}

	@Override
	public final int size() {
		return length;
	}
}
