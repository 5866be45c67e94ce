// Stand-in for the HMS video editor UI kit's MediaData bean (kit source not available here).
// Real data: one picked image or video, passed to VideoClipsActivity in the "select_result" list.
package com.huawei.hms.videoeditor.ui.common.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * type is 0 for an image and 1 for a video (see MediaUtil). duration is in milliseconds.
 */
public class MediaData implements Parcelable {

    private String dirName;

    private String name;

    private String path;

    private Uri uri;

    private long size;

    private String mimeType;

    private long addTime;

    private long duration;

    private int width;

    private int height;

    private int index;

    private int type;

    private int downSamplingState;

    private boolean setSelected;

    public MediaData() {
    }

    protected MediaData(Parcel in) {
        dirName = in.readString();
        name = in.readString();
        path = in.readString();
        uri = in.readParcelable(Uri.class.getClassLoader());
        size = in.readLong();
        mimeType = in.readString();
        addTime = in.readLong();
        duration = in.readLong();
        width = in.readInt();
        height = in.readInt();
        index = in.readInt();
        type = in.readInt();
        downSamplingState = in.readInt();
        setSelected = in.readByte() != 0;
    }

    public static final Creator<MediaData> CREATOR = new Creator<MediaData>() {
        @Override
        public MediaData createFromParcel(Parcel in) {
            return new MediaData(in);
        }

        @Override
        public MediaData[] newArray(int size) {
            return new MediaData[size];
        }
    };

    public String getDirName() {
        return dirName;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDownSamplingState() {
        return downSamplingState;
    }

    public void setDownSamplingState(int downSamplingState) {
        this.downSamplingState = downSamplingState;
    }

    public boolean isSetSelected() {
        return setSelected;
    }

    public void setSetSelected(boolean setSelected) {
        this.setSelected = setSelected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dirName);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeParcelable(uri, flags);
        dest.writeLong(size);
        dest.writeString(mimeType);
        dest.writeLong(addTime);
        dest.writeLong(duration);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(index);
        dest.writeInt(type);
        dest.writeInt(downSamplingState);
        dest.writeByte((byte) (setSelected ? 1 : 0));
    }
}
