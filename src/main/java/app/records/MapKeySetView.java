/*
 * Key-set view over the map that backs a MultimapBase, where each key maps to a collection of
 * values. containsAll, equality and hashing go to the map's own key set. remove also clears the
 * detached collection and subtracts its size from the multimap's totalSize.
 */
package app.records;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class MapKeySetView extends ImprovedAbstractSet {
    public final MultimapBase multimap;
    public MapKeySetView(MultimapBase delegate, Map map) {
        super(map);
        multimap = delegate;
    }

    @Override
    public final void clear() {
        // Removes keys one at a time through the view's own iterator rather than clearing the map,
        // so each removal goes through MapKeyIterator.remove.
        Iterator iterator = iterator();
        while (true) {
            MapKeyIterator keyIterator = (MapKeyIterator) iterator;
            if (!keyIterator.hasNext()) break;
            keyIterator.next();
            keyIterator.remove();
        }
    }

    @Override
    public final boolean containsAll(Collection collection) {
        return ((ImprovedAbstractSet) this).map.keySet().containsAll(collection);
    }

    @Override
    public final boolean equals(Object object) {
        return object == this || ((ImprovedAbstractSet) this).map.keySet().equals(object);
    }

    @Override
    public final int hashCode() {
        return ((ImprovedAbstractSet) this).map.keySet().hashCode();
    }

    @Override
    public final Iterator iterator() {
        return new MapKeyIterator(this, ((ImprovedAbstractSet) this).map.entrySet().iterator());
    }

    @Override
    public final boolean remove(Object object) {
        // A key holding 3 values lowers totalSize by 3 and returns true. A key mapped to an empty
        // collection is still removed but returns false, as does an absent key.
        Collection collection = (Collection) ((ImprovedAbstractSet) this).map.remove(object);
        if (collection != null) {
            int size = collection.size();
            collection.clear();
            multimap.totalSize -= size;
            if (size > 0) {
                return true;
            }
        }
        return false;
    }
}
