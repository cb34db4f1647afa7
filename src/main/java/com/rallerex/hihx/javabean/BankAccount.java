/*
 * Plain data record for one bank account of a member, with a toString that lists every field for
 * debug output. It does not implement Serializable, unlike several sibling beans, so
 * ObjectOutputStream rejects it with NotSerializableException.
 */
package com.rallerex.hihx.javabean;

public class BankAccount {

    private int AccountID  ;
    private String AccountNumber   ;
    private String AccountName;
    private int MemberNum;
    /**
     * CardTypeNum, BankName and PicUrl also appear in BankCardType; this class keeps its own
     * copies, and nothing here keeps them in step.
     */
    private int CardTypeNum;
    private String BankName;
    private String MemberName;
    private String PicUrl;

    public int getAccountID() {
        return AccountID;
    }

    public void setAccountID(int accountID) {
        AccountID = accountID;
    }

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public String getAccountName() {
        return AccountName;
    }

    public void setAccountName(String accountName) {
        AccountName = accountName;
    }

    public int getMemberNum() {
        return MemberNum;
    }

    public void setMemberNum(int memberNum) {
        MemberNum = memberNum;
    }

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

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and int fields are not, so a null BankName
        // prints as BankName='null' while an unset MemberNum prints as 0.
        return "BankAccount{" +
                "AccountID=" + AccountID +
                ", AccountNumber='" + AccountNumber + '\'' +
                ", AccountName='" + AccountName + '\'' +
                ", MemberNum=" + MemberNum +
                ", CardTypeNum=" + CardTypeNum +
                ", BankName='" + BankName + '\'' +
                ", MemberName='" + MemberName + '\'' +
                ", PicUrl='" + PicUrl + '\'' +
                '}';
    }
}
