package com.beldedex.jinggege.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of a circle post: its URL and its place in the post. Parcelable so lists of them
 * travel in the "images" extra to BrowseImgAy.
 */
public class ImagesBean implements Parcelable {
	private String mUrl;
	private int mOrder;

	public static final Creator<ImagesBean> CREATOR = new Creator<ImagesBean>() {
		@Override
		public ImagesBean createFromParcel(Parcel in) {
			ImagesBean imagesBean = new ImagesBean();
			imagesBean.setmUrl(in.readString());
			imagesBean.setmOrder(in.readInt());
			return imagesBean;
		}

		@Override
		public ImagesBean[] newArray(int size) {
			return new ImagesBean[size];
		}
	};

	public String getmUrl() {
		return mUrl;
	}
	public void setmUrl(String mUrl) {
		this.mUrl = mUrl;
	}
	public void setmOrder(int mOrder) {
		this.mOrder = mOrder;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mUrl);
		dest.writeInt(mOrder);
	}
}
