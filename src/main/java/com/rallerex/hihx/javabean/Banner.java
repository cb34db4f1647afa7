/*
 * Serializable record for one banner slide: title, target URLs, picture data, position and
 * visibility, plus three row fields that City also carries in the same form. Every accessor is a
 * plain get or set with no checks.
 */
package com.rallerex.hihx.javabean;

import java.io.Serializable;

public class Banner  implements Serializable{

    private int BgId;
    private String BgTitle;
    private String BgUrl;
    private int PicID;
    private String PicName;
    private String PicUrl;
    private String LinkUrl;
    /**
     * BgIndex is only stored; no ordering by it happens here.
     */
    private int BgIndex;
    /**
     * A primitive boolean, so an unset flag reads as false rather than null.
     */
    private boolean IsDisplay;
    /**
     * RowCnt, RowNo and RowState are stored per banner, so every item in a list carries its own
     * copy of them.
     */
    private int RowCnt;
    private int RowNo;
    private int RowState;

    public int getBgId() {
        return BgId;
    }

    public void setBgId(int bgId) {
        BgId = bgId;
    }

    public String getBgTitle() {
        return BgTitle;
    }

    public void setBgTitle(String bgTitle) {
        BgTitle = bgTitle;
    }

    public String getBgUrl() {
        return BgUrl;
    }

    public void setBgUrl(String bgUrl) {
        BgUrl = bgUrl;
    }

    public int getPicID() {
        return PicID;
    }

    public void setPicID(int picID) {
        PicID = picID;
    }

    public String getPicName() {
        return PicName;
    }

    public void setPicName(String picName) {
        PicName = picName;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }

    public int getBgIndex() {
        return BgIndex;
    }

    public void setBgIndex(int bgIndex) {
        BgIndex = bgIndex;
    }

    /**
     * Because the field is named IsDisplay, the getter becomes isIsDisplay, and bean introspection
     * sees a property called isDisplay, not display.
     */
    public boolean isIsDisplay() {
        return IsDisplay;
    }

    public void setIsDisplay(boolean isDisplay) {
        IsDisplay = isDisplay;
    }

    public int getRowCnt() {
        return RowCnt;
    }

    public void setRowCnt(int rowCnt) {
        RowCnt = rowCnt;
    }

    public int getRowNo() {
        return RowNo;
    }

    public void setRowNo(int rowNo) {
        RowNo = rowNo;
    }

    public int getRowState() {
        return RowState;
    }

    public void setRowState(int rowState) {
        RowState = rowState;
    }
}
