/*
 * One row in a subtitle, audio track or subtitle encoding list: an id, an index, the text shown
 * and whether the row is selected.
 */
package com.valsadex.uirelated.filenodeopen.videoplay.bean;

/**
 * 字幕/音轨或字幕编码列表项
 */
public class SubtitleOrAudioBean {

    private int id;
    private int index;
    private String showContent;
    /**
     * False until set; this class does not enforce a single selected row.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getShowContent() {
        return showContent;
    }

    public void setShowContent(String showContent) {
        this.showContent = showContent;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
