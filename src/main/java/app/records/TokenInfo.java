/*
 * Parcelable holding a title, a subtitle and an int priority, with ProductHeader as its CREATOR.
 * writeToParcel passes the three fields with ids 2, 3 and 4 to helper calls. Those calls sit
 * between a first and a last helper call linked by the value j.
 */
package app.records;

import android.os.Parcel;
import android.os.Parcelable;

public final class TokenInfo extends v8.a_2 {
	public static final Parcelable.Creator<TokenInfo> CREATOR = new ProductHeader();
	public String title;
	public String subtitle;
	public int priority;

	public TokenInfo() {}

	@Override
	public final void writeToParcel(Parcel parcel, int i) {
		int j = b3.a_2.V(parcel, 20293);
		b3.a_2.Q(parcel, 2, this.title);
		b3.a_2.Q(parcel, 3, this.subtitle);
		b3.a_2.M(parcel, 4, this.priority);
		b3.a_2.X(parcel, j);
	}

	/**
	 * Takes priority between the two strings, unlike the field order.
	 */
	public TokenInfo(String title, int priority, String subtitle) {
		this.title = title;
		this.subtitle = subtitle;
		this.priority = priority;
	}
}
