/*
 * Carries a ProjectCode and its list of DemacEvent devices, and makes the pair Parcelable so it
 * can travel in an Intent or Bundle.
 */
package com.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.util.DemacEvent;

import java.util.List;

public class Projectcode implements Parcelable {
	public String ProjectCode;
	public List<DemacEvent> Devices;

	public Projectcode(String projectCode, List<DemacEvent> devices) {
		super();
		ProjectCode = projectCode;
		Devices = devices;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no special content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.ProjectCode);
		dest.writeTypedList(this.Devices);
	}

	/**
	 * Reads fields in the same order writeToParcel wrote them; changing one order without the
	 * other corrupts the data.
	 */
	protected Projectcode(Parcel in) {
		this.ProjectCode = in.readString();
		this.Devices = in.createTypedArrayList(DemacEvent.CREATOR);
	}

	public static final Creator<Projectcode> CREATOR = new Creator<Projectcode>() {
		@Override
		public Projectcode createFromParcel(Parcel source) {
			return new Projectcode(source);
		}

		@Override
		public Projectcode[] newArray(int size) {
			return new Projectcode[size];
		}
	};
}
