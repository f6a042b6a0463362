/*
 * Event carrying a message id and text, both fixed in the constructor with no setters, so a posted
 * event cannot be changed.
 */
package com.valsadex.uirelated.otherabout.bean;

/**
 * EventBus 事件: 10 拷贝到所选路径, 12 拷贝到下载路径, 13 验证完成
 */
public class CopyFileEvent {

    private int messageId;
    private String messaga;

    public CopyFileEvent(int messageId, String messaga) {
        this.messageId = messageId;
        this.messaga = messaga;
    }

    public int getMessageId() {
        return messageId;
    }

    public String getMessaga() {
        return messaga;
    }
}
