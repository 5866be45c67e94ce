/*
 * Parses the message group list as rows of text fields: cover, title, content, symbol and message
 * type. Time and count use "0" to mean hidden, not an empty value.
 */
package com.briretra.videoeditor.data.modle.respones;

import com.briretra.baselibrary.framework.BaseResponseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The member's message groups, one row each with its unread count.
 */
public class MessageListEntity extends BaseResponseEntity {

    /**
     * Null when the reply has no list, since an unset object field stays null, so it is checked
     * before iterating.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String cover;
        /**
         * "0" hides the time.
         */
        private String time;
        /**
         * Unread count as text; "0" hides the badge.
         */
        private String count;
        private String title;
        private String content;
        private String symbol;
        private String msg_type;

        public String getCover() {
            return cover;
        }

        public String getTime() {
            return time;
        }

        public String getCount() {
            // Returned as text; a caller needing the number parses it and must handle null or
            // non-numeric values.
            return count;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getSymbol() {
            return symbol;
        }

        public String getMsg_type() {
            return msg_type;
        }
    }
}
