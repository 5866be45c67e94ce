/*
 * Models one page of video headers: AData carries the header list and the server's page count.
 * Each ListBean pairs the server's description of one header with state the client writes while
 * the header is listed and fetched, so one object is enough to redraw its row or to pass it on to
 * another screen.
 */
package com.briretra.videoeditor.data.modle.respones;

import com.briretra.baselibrary.framework.BaseResponseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of video headers (intros). A ListBean travels as the Intent extra
 * "video_header_item_data", so it is Serializable.
 */
public class VideoHeaderEntity extends BaseResponseEntity {

    private ADataBean AData;

    public ADataBean getAData() {
        return AData;
    }

    public static class ADataBean implements Serializable {
        private List<ListBean> list;
        /**
         * Total pages as the server reports them, not the size of list.
         */
        private int page_count;

        public List<ListBean> getList() {
            return list;
        }

        public int getPage_count() {
            return page_count;
        }

        public static class ListBean implements Serializable {
            private String id;
            private String name;
            private String description;
            private String flag;            //预览图
            /**
             * The remote video; once it has been fetched, localPath points at the copy on the
             * device.
             */
            private String videoHeadUrl;
            /**
             * File size in bytes, as text.
             */
            private String size;
            /**
             * Seconds, as text.
             */
            private String time_length;

            // Client-only state below, not sent by the server.
            private String localPath;
            /**
             * 0 idle, 1 downloading, 2 downloaded, 3 in use.
             */
            private int videoStatus;
            /**
             * Only meaningful while videoStatus is 1; at 2 or 3 the download is over.
             */
            private int progress;           //0-100
            /**
             * Set by the client to the item's index in the adapter; the server never sends it, so
             * it goes stale if the list is reordered.
             */
            private int position;           //adapter position
            /**
             * True only for the client-made "no header" entry, which is set through setNoHeader
             * and not parsed from the reply.
             */
            private boolean noHeader;       //"no header" item

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getDescription() {
                return description;
            }

            public String getFlag() {
                return flag;
            }

            public String getVideoHeadUrl() {
                return videoHeadUrl;
            }

            /**
             * Bytes as text; parse it before doing arithmetic, e.g. "1048576" is 1 MiB.
             */
            public String getSize() {
                return size;
            }

            /**
             * Seconds as text, e.g. "90" is one minute thirty.
             */
            public String getTime_length() {
                return time_length;
            }

            public String getLocalPath() {
                return localPath;
            }

            /**
             * Client-side only; because ListBean is Serializable, this path also travels inside
             * the Intent extra.
             */
            public void setLocalPath(String localPath) {
                this.localPath = localPath;
            }

            public int getVideoStatus() {
                return videoStatus;
            }

            public void setVideoStatus(int videoStatus) {
                this.videoStatus = videoStatus;
            }

            public int getProgress() {
                return progress;
            }

            public void setProgress(int progress) {
                this.progress = progress;
            }

            public int getPosition() {
                return position;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            public boolean isNoHeader() {
                return noHeader;
            }

            public void setNoHeader(boolean noHeader) {
                this.noHeader = noHeader;
            }
        }
    }
}
