/*
 * Mutable holder for one settings row. It keeps the title as a string id and as text, an info
 * text, flags for an on/off switch and a progress bar, and the tap type. Setters store values
 * without checks, and the flags start false.
 */
package com.valsadex.uirelated.otherabout.bean;

/**
 * One row of the settings list. clickType says what a tap opens (see WsMainCv.onItemClick).
 */
public class WSBean {
    private int titleId;            // string id, read again through Strings on every redraw
    private String WSTitle;
    private String WSInfo;
    private boolean hasOnOff;
    private boolean showProcessbar;
    /**
     * This class does not limit the values; the list's click handling reads them.
     */
    private int clickType;

    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public String getWSTitle() {
        return WSTitle;
    }

    public void setWSTitle(String WSTitle) {
        this.WSTitle = WSTitle;
    }

    public String getWSInfo() {
        return WSInfo;
    }

    public void setWSInfo(String WSInfo) {
        this.WSInfo = WSInfo;
    }

    public boolean isHasOnOff() {
        return hasOnOff;
    }

    public void setHasOnOff(boolean hasOnOff) {
        this.hasOnOff = hasOnOff;
    }

    public boolean isShowProcessbar() {
        return showProcessbar;
    }

    public void setShowProcessbar(boolean showProcessbar) {
        this.showProcessbar = showProcessbar;
    }

    public int getClickType() {
        return clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }
}
