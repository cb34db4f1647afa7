/*
 * Holds one news item as a serializable bean that stores values exactly as set, plus a toString
 * that prints the fields on one line followed by a line break. Two accessor pairs share the single
 * IsIndexDisplay field, so setting it through either pair changes what both getters return.
 */
package com.rallerex.hihx.javabean;

import java.io.Serializable;

public class News implements Serializable {
    private int NewsID;
    private String NewsTitle;
    /**
     * Boxed Integer, unlike the other numeric fields, so it can be null. getPublisher may then
     * return null, and unboxing that into an int throws NullPointerException.
     */
    private Integer Publisher;
    private String UserName;
    /**
     * Kept as a String; nothing here parses or checks its format.
     */
    private String PublishTime;
    private int SortNo;
    private String NewsDesc;
    private String NewsContent;
    private boolean IsIndexDisplay;
    private int PicID;
    private String PicName;
    private String PicUrl;
    private int Hits;
    private String KeyWords;
    private int States;
    private String PicLinkUrl;

    public int getNewsID() {
        return NewsID;
    }

    public void setNewsID(int newsID) {
        NewsID = newsID;
    }

    public String getNewsTitle() {
        return NewsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        NewsTitle = newsTitle;
    }

    public Integer getPublisher() {
        return Publisher;
    }

    public void setPublisher(Integer publisher) {
        Publisher = publisher;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPublishTime() {
        return PublishTime;
    }

    public void setPublishTime(String publishTime) {
        PublishTime = publishTime;
    }

    public int getSortNo() {
        return SortNo;
    }

    public void setSortNo(int sortNo) {
        SortNo = sortNo;
    }

    public String getNewsDesc() {
        return NewsDesc;
    }

    public void setNewsDesc(String newsDesc) {
        NewsDesc = newsDesc;
    }

    public String getNewsContent() {
        return NewsContent;
    }

    public void setNewsContent(String newsContent) {
        NewsContent = newsContent;
    }

    /**
     * The pair isIsIndexDisplay/setIsIndexDisplay gives the bean property isIndexDisplay, while
     * isIndexDisplay/setIndexDisplay further down gives indexDisplay. Both pairs read and write
     * the one IsIndexDisplay field.
     */
    public boolean isIsIndexDisplay() {
        return IsIndexDisplay;
    }

    public void setIsIndexDisplay(boolean isIndexDisplay) {
        IsIndexDisplay = isIndexDisplay;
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

    public int getHits() {
        return Hits;
    }

    public void setHits(int hits) {
        Hits = hits;
    }

    public String getKeyWords() {
        return KeyWords;
    }

    public void setKeyWords(String keyWords) {
        KeyWords = keyWords;
    }

    public int getStates() {
        return States;
    }

    public void setStates(int states) {
        States = states;
    }

    public boolean isIndexDisplay() {
        return IsIndexDisplay;
    }

    public void setIndexDisplay(boolean indexDisplay) {
        IsIndexDisplay = indexDisplay;
    }

    public String getPicLinkUrl() {
        return PicLinkUrl;
    }

    public void setPicLinkUrl(String picLinkUrl) {
        PicLinkUrl = picLinkUrl;
    }

    @Override
    public String toString() {
        // Unlike the other String fields, PublishTime is printed without quotes, and PicLinkUrl is
        // not part of the output. A null Publisher prints as Publisher=null. The appended line
        // break ends each result, so joining several results places each on its own line.
        return "News{" +
                "NewsID=" + NewsID +
                ", NewsTitle='" + NewsTitle + '\'' +
                ", Publisher=" + Publisher +
                ", UserName='" + UserName + '\'' +
                ", PublishTime=" + PublishTime +
                ", SortNo=" + SortNo +
                ", NewsDesc='" + NewsDesc + '\'' +
                ", IsIndexDisplay=" + IsIndexDisplay +
                ", PicID=" + PicID +
                ", PicName='" + PicName + '\'' +
                ", PicUrl='" + PicUrl + '\'' +
                ", Hits=" + Hits +
                ", KeyWords='" + KeyWords + '\'' +
                ", States=" + States +
                '}'+"\n";
    }
}
