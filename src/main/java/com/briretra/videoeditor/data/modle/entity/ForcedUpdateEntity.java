package com.briretra.videoeditor.data.modle.entity;

import com.briretra.baselibrary.framework.BaseResponseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The newest app version. result false means the app is up to date. It travels as the Intent
 * extra "entity", so Data is Serializable too. Only data[0] is read.
 */
public class ForcedUpdateEntity extends BaseResponseEntity {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data implements Serializable {
        /**
         * "U" optional update, "A" forced update.
         */
        private String update_flag;
        private String version_str;
        private String build;
        private String change_log;
        private String update_url;

        public String getUpdate_flag() {
            return update_flag;
        }

        public String getVersion_str() {
            return version_str;
        }

        public String getBuild() {
            return build;
        }

        public String getChange_log() {
            return change_log;
        }

        public String getUpdate_url() {
            return update_url;
        }
    }
}
