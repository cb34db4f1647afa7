/*
 * Plain, non-Serializable record describing one bank card type: its number, bank name, and the
 * picture id and URL stored with it, plus a debug toString.
 */
package com.rallerex.hihx.javabean;

public class BankCardType {

    private int CardTypeNum;
    private String BankName;
    private int PicID;
    private String PicUrl;

    public int getCardTypeNum() {
        return CardTypeNum;
    }

    public void setCardTypeNum(int cardTypeNum) {
        CardTypeNum = cardTypeNum;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public int getPicID() {
        return PicID;
    }

    public void setPicID(int picID) {
        PicID = picID;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    @Override
    public String toString() {
        // Prints PicID unquoted and PicUrl quoted, so a missing URL shows as PicUrl='null' while
        // an unset PicID shows as 0.
        return "BankCardType{" +
                "CardTypeNum=" + CardTypeNum +
                ", BankName='" + BankName + '\'' +
                ", PicID=" + PicID +
                ", PicUrl='" + PicUrl + '\'' +
                '}';
    }
}
