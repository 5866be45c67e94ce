/*
 * Describes one head or tail clip option for selection. It holds the unpacked path, a preview
 * path, the ZIP source URL and a duration. Two flags mark whether the option is chosen and whether
 * it is an entry that is neither head nor tail.
 */
package com.briretra.videoeditor.data.modle.event;

public class SelectVideoHeaderEvent {
    private String path;            //解压完的路径
    private boolean isChoice;       //是否被选中
    private String url;             //对应ZIP包下载地址
    private String previewPath;     //预览
    private long duration;
    private boolean isNoHeader;      //非头尾

    /**
     * The parameter order differs from the field order: previewPath comes before url. Swapping
     * these two String arguments still compiles but stores them the wrong way round. The same
     * holds for the two trailing booleans, isChoice and isNoHeader.
     */
    public SelectVideoHeaderEvent(String path, String previewPath, String url, long duration, boolean isChoice, boolean isNoHeader) {
        this.path = path;
        this.previewPath = previewPath;
        this.duration = duration;
        this.isChoice = isChoice;
        this.url = url;
        this.isNoHeader = isNoHeader;
    }


    public boolean isNoHeader() {
        return isNoHeader;
    }

    public void setNoHeader(boolean noHeader) {
        isNoHeader = noHeader;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPreviewPath() {
        return previewPath;
    }

    public void setPreviewPath(String previewPath) {
        this.previewPath = previewPath;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isChoice() {
        return isChoice;
    }

    public void setChoice(boolean choice) {
        isChoice = choice;
    }
}
