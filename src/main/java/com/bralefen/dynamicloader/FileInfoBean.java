/*
 * Holds one downloadable file's config entry (md5, url, size, filename, version) together with its
 * live download progress, and can be passed through a Parcel. The byte count is parsed lazily from
 * the size string, the file name doubles as the id, and the priority comes from FilesWishList.
 */
package com.bralefen.dynamicloader;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class FileInfoBean implements Parcelable {

    private String md5;
    private String version;
    private String url;
    /**
     * Gson reads the JSON key size into this string; getFileSize parses it into filesize.
     */
    @SerializedName("size")
    private String size;
    /**
     * Cache for getFileSize; a value of zero or below means the size has not been parsed yet.
     */
    private long filesize;
    /**
     * volatile so a write from a progress callback on one thread is seen when another thread sums
     * totals.
     */
    private volatile long downloadsize;
    private volatile String filename;

    public FileInfoBean() {
    }

    public String getFilename() {
        return filename;
    }

    /**
     * The file name serves as the id, so two entries with the same name collide in
     * getFileInfoById.
     */
    public String getId() {
        return filename;
    }

    public long getDownloadsize() {
        return downloadsize;
    }

    public long getFileSize() {
        // Parses size on first use, for example "1048576" gives 1048576. A non-numeric or null
        // size throws NumberFormatException, and a size that parses to 0 is parsed again on every
        // call.
        if (filesize <= 0) {
            filesize = Long.valueOf(size);
        }
        return filesize;
    }

    public String getMd5() {
        return md5;
    }

    /**
     * Returns 50 for names listed in FilesWishList.priorityFiles and 10 for all others;
     * DynamicLoaderMgr passes this value when it submits a download.
     */
    public int getPriority() {
        for (String waitFile : FilesWishList.priorityFiles) {
            if (TextUtils.equals(waitFile, filename)) {
                return 50;
            }
        }
        return 10;
    }

    public String getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public void setDownloadsize(long downloadsize) {
        this.downloadsize = downloadsize;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "FileInfoBean{" +
                "md5='" + md5 + '\'' +
                ", url='" + url + '\'' +
                ", filesize=" + filesize +
                ", downloadsize=" + downloadsize +
                ", filename='" + filename + '\'' +
                ", sizeX='" + size + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the Parcel constructor exactly; version is not written, so a copy
        // read from a Parcel has a null version.
        dest.writeString(md5);
        dest.writeString(url);
        dest.writeLong(filesize);
        dest.writeLong(downloadsize);
        dest.writeString(filename);
        dest.writeString(size);
    }

    public static final Creator<FileInfoBean> CREATOR = new Creator<FileInfoBean>() {

        @Override
        public FileInfoBean createFromParcel(Parcel source) {
            return new FileInfoBean(source);
        }

        @Override
        public FileInfoBean[] newArray(int size) {
            return new FileInfoBean[size];
        }
    };

    protected FileInfoBean(Parcel in) {
        md5 = in.readString();
        url = in.readString();
        filesize = in.readLong();
        downloadsize = in.readLong();
        filename = in.readString();
        size = in.readString();
    }

}
