/*
 * Serializable record for one product review: who wrote it, for which product and shop, when, its
 * text, level and anonymity flag, display names and pictures, plus a list of attached image items.
 * Accessors copy values straight through. toString prints the review and its item list for
 * debugging.
 */
package com.rallerex.hihx.javabean;

import java.io.Serializable;
import java.util.List;

public class Evaluation implements Serializable{

    private int EvaluateID;
    private int MemberNum;
    /**
     * The field is named ProductID, but its only accessors are getProductNum and setProductNum, so
     * bean introspection reports a productNum property and no productID.
     */
    private int ProductID;
    private int ShopID;
    /**
     * Kept as text; nothing here parses it or orders reviews by it.
     */
    private String EvaluateTime;
    private String EvaluateContent;
    private String EvaluateLevel; //评价等级
    /**
     * Only a flag: MemberName is still stored and returned whatever its value.
     */
    private boolean IsAnonymous;
    private String MemberName;
    private String ProductName;
    private String PicUrl;
    private String PicName;
    private String MemTouXiang; //会员头像
    /**
     * Image items for this review. Null until set, and getList hands back the stored list
     * reference, not a copy.
     */
    private List<EvaluateItem> list;

    public String getEvaluateLevel() {
        return EvaluateLevel;
    }

    public void setEvaluateLevel(String evaluateLevel) {
        EvaluateLevel = evaluateLevel;
    }

    public String getMemTouXiang() {
        return MemTouXiang;
    }

    public void setMemTouXiang(String memTouXiang) {
        MemTouXiang = memTouXiang;
    }

    public int getEvaluateID() {
        return EvaluateID;
    }

    public void setEvaluateID(int evaluateID) {
        EvaluateID = evaluateID;
    }

    public int getMemberNum() {
        return MemberNum;
    }

    public void setMemberNum(int memberNum) {
        MemberNum = memberNum;
    }

    public int getProductNum() {
        return ProductID;
    }

    public void setProductNum(int productNum) {
        ProductID = productNum;
    }

    public int getShopID() {
        return ShopID;
    }

    public void setShopID(int shopID) {
        ShopID = shopID;
    }

    public String getEvaluateTime() {
        return EvaluateTime;
    }

    public void setEvaluateTime(String evaluateTime) {
        EvaluateTime = evaluateTime;
    }

    public String getEvaluateContent() {
        return EvaluateContent;
    }

    public void setEvaluateContent(String evaluateContent) {
        EvaluateContent = evaluateContent;
    }

    /**
     * Named isAnonymous rather than isIsAnonymous, so the bean property is anonymous, unlike
     * Banner's isDisplay.
     */
    public boolean isAnonymous() {
        return IsAnonymous;
    }

    public void setAnonymous(boolean anonymous) {
        IsAnonymous = anonymous;
    }

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public List<EvaluateItem> getList() {
        return list;
    }

    public void setList(List<EvaluateItem> list) {
        this.list = list;
    }

    public String getPicName() {
        return PicName;
    }

    public void setPicName(String picName) {
        PicName = picName;
    }

    @Override
    public String toString() {
        // Leaves out EvaluateLevel, MemTouXiang and PicName. The list part relies on
        // List.toString, which calls each EvaluateItem.toString, and it prints list=null when no
        // list was set.
        return "Evaluation{" +
                "EvaluateID=" + EvaluateID +
                ", MemberNum=" + MemberNum +
                ", ProductNum=" + ProductID +
                ", ShopID=" + ShopID +
                ", EvaluateTime='" + EvaluateTime + '\'' +
                ", EvaluateContent='" + EvaluateContent + '\'' +
                ", IsAnonymous=" + IsAnonymous +
                ", MemberName='" + MemberName + '\'' +
                ", ProductName='" + ProductName + '\'' +
                ", PicUrl='" + PicUrl + '\'' +
                ", list=" + list +
                '}';
    }

    /**
     * Holds its own EvaluateID, and nothing here checks that it matches the enclosing Evaluation's
     * EvaluateID.
     */
    public static class EvaluateItem implements Serializable{

        /**
         * The item carries no order field of its own, so display order is just its position in the
         * enclosing list.
         */
        private int Number;
        private int EvaluateID;
        private String PicUrl;

        public int getNumber() {
            return Number;
        }

        public void setNumber(int number) {
            Number = number;
        }

        public int getEvaluateID() {
            return EvaluateID;
        }

        public void setEvaluateID(int evaluateID) {
            EvaluateID = evaluateID;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String picUrl) {
            PicUrl = picUrl;
        }

        @Override
        public String toString() {
            return "EvaluateItem{" +
                    "Number=" + Number +
                    ", EvaluateID=" + EvaluateID +
                    ", PicUrl='" + PicUrl + '\'' +
                    '}';
        }
    }
}
