/*
 * Holds one evaluation as Serializable fields: content text, an int level, a time string, an
 * anonymity flag, and member, product and shop ids. It also holds a list of ListBean entries, each
 * with one picture URL. The accessors only store and return values, so no level range or time
 * format is checked.
 */
package com.rallerex.hihx.javabean;

import java.io.Serializable;
import java.util.List;

public class SavaEvaluation implements Serializable{

    private String EvaluateContent;
    private int EvaluateLevel;
    private String EvaluateTime;
    /**
     * Read through getIsAnonymous rather than an is-prefixed getter, and false until set.
     */
    private boolean IsAnonymous;
    private int MemberNum;
    /**
     * Stored as ProductID but reached through getProductNum and setProductNum.
     */
    private int ProductID;
    private int ShopID;
    /**
     * Picture entries, null until setList is called; setList keeps the caller's list itself.
     */
    private List<ListBean> list;

    public String getEvaluateContent() {
        return EvaluateContent;
    }

    public int getEvaluateLevel() {
        return EvaluateLevel;
    }

    public void setEvaluateLevel(int evaluateLevel) {
        EvaluateLevel = evaluateLevel;
    }

    public void setEvaluateContent(String EvaluateContent) {
        this.EvaluateContent = EvaluateContent;
    }

    public String getEvaluateTime() {
        return EvaluateTime;
    }

    public void setEvaluateTime(String EvaluateTime) {
        this.EvaluateTime = EvaluateTime;
    }

    public boolean getIsAnonymous() {
        return IsAnonymous;
    }

    public void setIsAnonymous(boolean IsAnonymous) {
        this.IsAnonymous = IsAnonymous;
    }

    public int getMemberNum() {
        return MemberNum;
    }

    public void setMemberNum(int MemberNum) {
        this.MemberNum = MemberNum;
    }

    public int getProductNum() {
        return ProductID;
    }

    public void setProductNum(int ProductNum) {
        this.ProductID = ProductNum;
    }

    public int getShopID() {
        return ShopID;
    }

    public void setShopID(int ShopID) {
        this.ShopID = ShopID;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {

        private String PicUrl;

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String PicUrl) {
            this.PicUrl = PicUrl;
        }
    }
}
