/*
 * Holds one page of system messages. The reply's data object keeps a list of Lists entries, and
 * each entry has a cover image, a title, a time, and a status text whose colour is chosen by a
 * separate status code.
 */
package com.briretra.videoeditor.data.modle.respones;

import com.briretra.baselibrary.framework.BaseResponseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of system messages.
 */
public class SystemMessageEntity extends BaseResponseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private List<Lists> list;

        public List<Lists> getList() {
            return list;
        }

        public static class Lists implements Serializable {
            private String cover;
            /**
             * The wording shown for the message's state; its colour comes from status, never from
             * this text.
             */
            private String statusText;
            /**
             * "1", "2" or "3" pick the colour of statusText.
             */
            private String status;
            private String title;
            private String time;

            public String getCover() {
                return cover;
            }

            public String getStatusText() {
                return statusText;
            }

            public String getStatus() {
                return status;
            }

            public String getTitle() {
                return title;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
