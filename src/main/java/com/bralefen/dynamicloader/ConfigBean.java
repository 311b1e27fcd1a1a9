/*
 * Holds a list of FileInfoBean entries decoded from JSON and sorted by descending priority, and
 * can be passed through a Parcel. The JSON constructor parses and sorts. The Parcel constructor
 * restores the list in the written order, so the sort order carries over.
 */
package com.bralefen.dynamicloader;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.reflect.TypeToken;
import com.bralefen.utils.JSONUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class ConfigBean implements Parcelable {
    private static final String TAG = "ConfigBean";

    List<FileInfoBean> fileList;


    private void decode(String jsonString) {
        fileList = JSONUtils.fromJson(jsonString, new TypeToken<List<FileInfoBean>>(){}.getType());
        Collections.sort(fileList,new Comparator<FileInfoBean>() {
            @Override
            public int compare(FileInfoBean filePriority1,FileInfoBean filePriority2) {
                // The comparator subtracts priority 1 from priority 2 so that the highest priority
                // comes first. For example, priorities 1, 5, 3 sort to 5, 3, 1.
                return filePriority2.getPriority()-filePriority1.getPriority();
            }
        });
    }

    ConfigBean(String jsonString) {
        decode(jsonString);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both sides use FileInfoBean's typed-list format, so this write and createTypedArrayList
        // must stay matched.
        dest.writeTypedList(fileList);
    }

    public static final Creator<ConfigBean> CREATOR = new Creator<ConfigBean>() {
        @Override
        public ConfigBean createFromParcel(Parcel source) {
            return new ConfigBean(source);
        }

        @Override
        public ConfigBean[] newArray(int size) {
            return new ConfigBean[size];
        }
    };

    private ConfigBean(Parcel source) {
        fileList = source.createTypedArrayList(FileInfoBean.CREATOR);
    }
}
