/*
 * Response entity for font options. It holds a list of Data entries and one separate Data entry in
 * icon, and each entry carries a name, a caption and a timeunix value.
 */
package com.briretra.videoeditor.data.modle.entity.sdk;

import com.briretra.baselibrary.framework.BaseResponseEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class FontEntity extends BaseResponseEntity {

    private ArrayList<Data> Data;
    private Data icon;

    public ArrayList<Data> getData() {
        return Data;
    }

    public void setData(ArrayList<Data> Data) {
        this.Data = Data;
    }

    public Data getIcon() {
        return icon;
    }

    public void setIcon(Data icon) {
        this.icon = icon;
    }

    /**
     * Data is an inner class, not a static one, so each instance belongs to an enclosing
     * FontEntity and must be created through one. CloudMusicEntity.AData, being static, has no
     * such tie.
     */
    public class Data implements Serializable{

        private String name;
        private String caption;
        private long timeunix;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCaption() {
            return caption;
        }

        public void setCaption(String caption) {
            this.caption = caption;
        }

        public long getTimeunix() {
            return timeunix;
        }

        public void setTimeunix(long timeunix) {
            this.timeunix = timeunix;
        }
    }
}
