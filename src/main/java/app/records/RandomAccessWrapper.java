/*
 * WrappedCollection over a List that adds the RandomAccess marker, passing its four arguments
 * unchanged to the superclass.
 */
package app.records;

import java.util.List;
import java.util.RandomAccess;

public final class RandomAccessWrapper extends WrappedCollection implements RandomAccess {
	public RandomAccessWrapper(MultimapBase multimapbase, Object obj, List list, CollectionParent collectionparent) {
		super(multimapbase, obj, list, collectionparent);
	}
}
