package app.records;

import android.os.Parcel;
import android.os.Parcelable;

public final class ArrayResult extends v8.a_2 {
	public static final Parcelable.Creator<ArrayResult> CREATOR = new EncodedArrayCreator();
	public final int status;
	public final String[] messages;

	public ArrayResult(String[] array, int status) {
		this.status = status;
		messages = array;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int i) {
		int j = b3.a_2.V(parcel, 20293);
		// Field 1 is status and field 2 is messages, the same ids EncodedArrayCreator reads.
		b3.a_2.M(parcel, 1, status);
		b3.a_2.R(parcel, 2, messages);
		b3.a_2.X(parcel, j);
	}
}
