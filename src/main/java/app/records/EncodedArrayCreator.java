/*
 * Rebuilds ArrayResult objects from a safe-parcel Parcel in the layout ArrayResult.writeToParcel
 * produces. createFromParcel walks field headers until it reaches the object's end. It keeps the
 * last status and string array it meets and skips any other field id.
 */
package app.records;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class EncodedArrayCreator implements Parcelable.Creator {
	@Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned value is the end position of the object, used as the loop bound.
        int i = SafeParcelReader.validateObjectHeader(parcel);
        // Defaults when a field is absent are status 0 and a null array; a repeated id overwrites
        // the earlier value.
        int j = 0;
        String[] strings = null;
        while(true) {
            if(parcel.dataPosition() >= i) {
                // Reached once the position is at or past the end; ensureAtEnd throws if the
                // position went beyond it.
                SafeParcelReader.ensureAtEnd(parcel, i);
                return new ArrayResult(strings, j);
            }
            int k = parcel.readInt();
            // Only the low 16 bits of the header choose the field. Unknown ids go to skipUnknownField.
            switch(((char) k)) {
                case 1: {
                    j = SafeParcelReader.readInt(parcel, k);
                    break;
                }
                case 2: {
                    strings = SafeParcelReader.createStringArray(parcel, k);
                    break;
                }
                default: {
                    SafeParcelReader.skipUnknownField(parcel, k);
                }
            }
        }
    }

	@Override
    public final Object[] newArray(int i) {
        return new ArrayResult[i];
    }
}
