/*
 * Stores HTTP/2 settings values by id in a ten-slot array, with a bitmask recording which ids were
 * set. set ignores ids outside the array.
 */
package app.http2;

public final class Settings {
    public int enabledMask;
    public final int[] values = new int[10];

    public final boolean isSet(int id) {
        return ((1 << id) & this.enabledMask) != 0;
    }

    public final void set(int id, int value) {
        int[] values = this.values;
        if (id >= values.length) {
            return;
        }
        this.enabledMask = (1 << id) | this.enabledMask;
        values[id] = value;
    }
}
