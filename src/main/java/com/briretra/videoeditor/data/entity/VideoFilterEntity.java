/*
 * Filter entry with a type string, a name, a chosen flag and a resource id. It implements
 * Parcelable so it can be passed between Android components.
 */
package com.briretra.videoeditor.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoFilterEntity implements Parcelable {
    private String filter_type;
    private String filter_name;
    private boolean isChoice;
    private int resId;

    public String getFilter_type() {
        return filter_type;
    }

    public void setFilter_type(String filter_type) {
        this.filter_type = filter_type;
    }

    public String getFilter_name() {
        return filter_name;
    }

    public void setFilter_name(String filter_name) {
        this.filter_name = filter_name;
    }

    public boolean isChoice() {
        return isChoice;
    }

    /**
     * The setter is spelled setChoic, unlike the isChoice getter, so callers must use this exact
     * name.
     */
    public void setChoic(boolean choice) {
        isChoice = choice;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order: type, name, flag, resId.
        // Reordering either side shifts every later field.
        dest.writeString(this.filter_type);
        dest.writeString(this.filter_name);
        // The boolean is stored as one byte, 1 or 0, and read back as true for any nonzero byte.
        dest.writeByte(this.isChoice ? (byte) 1 : (byte) 0);
        dest.writeInt(this.resId);
    }

    public VideoFilterEntity() {
    }

    protected VideoFilterEntity(Parcel in) {
        this.filter_type = in.readString();
        this.filter_name = in.readString();
        this.isChoice = in.readByte() != 0;
        this.resId = in.readInt();
    }

    /**
     * Android reflects on this static CREATOR field to rebuild instances. newArray returns an
     * array of nulls of the requested size.
     */
    public static final Parcelable.Creator<VideoFilterEntity> CREATOR = new Parcelable.Creator<VideoFilterEntity>() {
        @Override
        public VideoFilterEntity createFromParcel(Parcel source) {
            return new VideoFilterEntity(source);
        }

        @Override
        public VideoFilterEntity[] newArray(int size) {
            return new VideoFilterEntity[size];
        }
    };
}
