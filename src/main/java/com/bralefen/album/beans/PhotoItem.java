package com.bralefen.album.beans;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One picture or video of the device's media store. Two items are equal when they have the same
 * media id. accessUrl and copyPath are filled in later by the publishing flow.
 */
public class PhotoItem implements Parcelable {
    public String imageId;
    public String bucketID;
    public Uri imageUri;
    public String fileName;
    public String mimeType;
    public int width;
    public int height;
    /** Video length in milliseconds; 0 for a picture. */
    public long duration;
    public int videoWidth;
    public int videoHeight;
    /** Set once videoWidth and videoHeight were measured from a frame. */
    public boolean sizeAdjust;
    public String copyPath;
    public String accessUrl;
    private int position = -1;
    /** 1-based place of the item in the publish selection, 0 when unset. */
    private int selectedIndex;

    public PhotoItem() {
    }

    protected PhotoItem(Parcel in) {
        imageId = in.readString();
        bucketID = in.readString();
        imageUri = in.readParcelable(Uri.class.getClassLoader());
        fileName = in.readString();
        mimeType = in.readString();
        width = in.readInt();
        height = in.readInt();
        duration = in.readLong();
        videoWidth = in.readInt();
        videoHeight = in.readInt();
        sizeAdjust = in.readByte() != 0;
        copyPath = in.readString();
        accessUrl = in.readString();
        position = in.readInt();
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video/");
    }

    /** Index of the item in its bucket's list, or -1 when unknown. */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof PhotoItem && TextUtils.equals(imageId, ((PhotoItem) o).imageId);
    }

    @Override
    public int hashCode() {
        return imageId == null ? 0 : imageId.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageId);
        dest.writeString(bucketID);
        dest.writeParcelable(imageUri, flags);
        dest.writeString(fileName);
        dest.writeString(mimeType);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(duration);
        dest.writeInt(videoWidth);
        dest.writeInt(videoHeight);
        dest.writeByte((byte) (sizeAdjust ? 1 : 0));
        dest.writeString(copyPath);
        dest.writeString(accessUrl);
        dest.writeInt(position);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhotoItem> CREATOR = new Creator<PhotoItem>() {
        @Override
        public PhotoItem createFromParcel(Parcel in) {
            return new PhotoItem(in);
        }

        @Override
        public PhotoItem[] newArray(int size) {
            return new PhotoItem[size];
        }
    };
}
