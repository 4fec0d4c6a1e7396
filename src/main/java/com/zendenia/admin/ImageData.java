/*
 * Parcelable holder of a gallery picture's long id and path, fixed at construction, so it can
 * travel in an Intent as part of a list.
 */
package com.zendenia.admin;

import android.os.Parcel;
import android.os.Parcelable;

/** A picture of the device's gallery: its MediaStore id and its file path. */
public class ImageData implements Parcelable {

	private long id;
	private String path;

	public ImageData(long id, String path) {
		this.id = id;
		this.path = path;
	}

	public long getId() {
		return id;
	}

	public String getPath() {
		return path;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// createFromParcel reads the long first and then the string, so these two writes must keep
		// this order.
		dest.writeLong(id);
		dest.writeString(path);
	}

	public static final Parcelable.Creator<ImageData> CREATOR = new Parcelable.Creator<ImageData>() {
		@Override
		public ImageData createFromParcel(Parcel in) {
			return new ImageData(in.readLong(), in.readString());
		}

		@Override
		public ImageData[] newArray(int size) {
			return new ImageData[size];
		}
	};
}
