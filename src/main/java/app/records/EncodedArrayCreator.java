package app.records;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class EncodedArrayCreator implements Parcelable.Creator {
	@Override
    public final Object createFromParcel(Parcel parcel) {
        // i marks where reading ends. The loop stops once dataPosition reaches it.
        int i = SafeParcelReader.u(parcel);
        int j = 0;
        String[] strings = null;
        while(true) {
            if(parcel.dataPosition() >= i) {
                SafeParcelReader.i(parcel, i);
                // Fields missing from the parcel keep their defaults: status 0 and null strings.
                return new ArrayResult(strings, j);
            }
            int k = parcel.readInt();
            // Only the low 16 bits of the header choose the field. Unknown ids go to t.
            switch(((char) k)) {
                case 1: {
                    j = SafeParcelReader.p(parcel, k);
                    break;
                }
                case 2: {
                    strings = SafeParcelReader.e(parcel, k);
                    break;
                }
                default: {
                    SafeParcelReader.t(parcel, k);
                }
            }
        }
    }

	@Override
    public final Object[] newArray(int i) {
        return new ArrayResult[i];
    }
}
