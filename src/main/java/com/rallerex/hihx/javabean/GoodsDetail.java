/*
 * Carries one serializable entry of an IndexModule list, with its ids, type, icon, the product it
 * points to, keywords, sort position and picture path. Each setter writes exactly one field and
 * its getter returns it unchanged, and toString lists all nine fields.
 */
package com.rallerex.hihx.javabean;

import java.io.Serializable;

public class GoodsDetail implements Serializable {
    private int DetailID;
    private int ParentID;
    private int DetailType;
    private int DetailIcon;
    private int ProductID;
    private String ProductName;
    /**
     * Typed Object, so any value is accepted; toString prints it through its own toString, or
     * null.
     */
    private Object KeyWords;
    /**
     * Kept as given; ordering by it is left to the code that sorts the list.
     */
    private int SortNo;
    private String PicUrl;

    public int getDetailID() {
        return DetailID;
    }

    public void setDetailID(int DetailID) {
        this.DetailID = DetailID;
    }

    public int getParentID() {
        return ParentID;
    }

    public void setParentID(int ParentID) {
        this.ParentID = ParentID;
    }

    public int getDetailType() {
        return DetailType;
    }

    public void setDetailType(int DetailType) {
        this.DetailType = DetailType;
    }

    public int getDetailIcon() {
        return DetailIcon;
    }

    public void setDetailIcon(int DetailIcon) {
        this.DetailIcon = DetailIcon;
    }

    public int getProductID() {
        return ProductID;
    }

    public void setProductID(int ProductID) {
        this.ProductID = ProductID;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String ProductName) {
        this.ProductName = ProductName;
    }

    public Object getKeyWords() {
        return KeyWords;
    }

    public void setKeyWords(Object KeyWords) {
        this.KeyWords = KeyWords;
    }

    public int getSortNo() {
        return SortNo;
    }

    public void setSortNo(int SortNo) {
        this.SortNo = SortNo;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String PicUrl) {
        this.PicUrl = PicUrl;
    }

    /**
     * ProductName and PicUrl are wrapped in single quotes, so an unset name shows as 'null'.
     */
    @Override
    public String toString() {
        return "GoodsDetail{" +
                "DetailID=" + DetailID +
                ", ParentID=" + ParentID +
                ", DetailType=" + DetailType +
                ", DetailIcon=" + DetailIcon +
                ", ProductID=" + ProductID +
                ", ProductName='" + ProductName + '\'' +
                ", KeyWords=" + KeyWords +
                ", SortNo=" + SortNo +
                ", PicUrl='" + PicUrl + '\'' +
                '}';
    }
}
