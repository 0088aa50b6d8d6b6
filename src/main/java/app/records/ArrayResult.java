/*
 * Carries an int status and an array of message strings across a Parcel in safe-parcel format.
 * writeToParcel frames both inside an object header as field ids 1 and 2, and the CREATOR, an
 * EncodedArrayCreator, reads those same ids back into a new instance.
 */
package app.records;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ArrayResult extends AbstractSafeParcelable {
	public static final Parcelable.Creator<ArrayResult> CREATOR = new EncodedArrayCreator();
	public final int status;
	public final String[] messages;

	/**
	 * Arguments come array first and status second, the reverse of the field order.
	 */
	public ArrayResult(String[] array, int status) {
		this.status = status;
		messages = array;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int i) {
		int j = SafeParcelWriter.beginObjectHeader(parcel);
		SafeParcelWriter.writeInt(parcel, 1, status);
		// With false, a null array writes no field 2 at all, so the reader leaves messages null.
		SafeParcelWriter.writeStringArray(parcel, 2, messages, false);
		SafeParcelWriter.finishObjectHeader(parcel, j);
	}
}
