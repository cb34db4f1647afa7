/*
 * Stores a member's invoice request: type, title, phone, email and content text, keyed by
 * MemberID; the two constructors give either null or empty-text starting fields.
 */
package com.rallerex.hihx.javabean;

import java.io.Serializable;

public class Invoice implements Serializable {
    //会员标识号
    private int MemberID;
    public int getMemberID() {return MemberID;}
    public void setMemberID(int memberID) {
        MemberID = memberID;
    }

    //发票类型
    private int InvoiceType;
    public int getInvoiceType() {
        return InvoiceType;
    }
    public void setInvoiceType(int InvoiceType) {
        this.InvoiceType = InvoiceType;
    }
    //发票抬头
    private String InvoiceTitle;
    public String getInvoiceTitle() {
        return InvoiceTitle;
    }
    public void setInvoiceTitle(String InvoiceTitle) {
        this.InvoiceTitle = InvoiceTitle;
    }

    //手机号码
    private String Phone;
    public String getPhone() {
        return Phone;
    }
    public void setPhone(String Phone) {
        this.Phone = Phone;
    }
    //邮箱
    private String Email;
    public String getEmail() {
        return Email;
    }
    public void setEmail(String Email) {
        this.Email = Email;
    }
    //发票内容
    private String InvoiceContent;
    public String getInvoiceContent() {
        return InvoiceContent;
    }
    public void setInvoiceContent(String InvoiceContent) {
        this.InvoiceContent = InvoiceContent;
    }



    /**
     * Leaves every String null and both ints 0.
     */
    public Invoice() {
    }

    /**
     * The content argument is not read; every String becomes empty and InvoiceType 0, while
     * MemberID stays 0, so toString prints no null for a fresh instance.
     */
    public Invoice(String content) {
        this.InvoiceType = 0;
        this.InvoiceTitle = "";
        this.Phone = "";
        this.Email = "";
        this.InvoiceContent = "";
    }


    /**
     * Omits MemberID and quotes InvoiceType as well, so type 2 prints as InvoiceType='2'.
     */
    @Override
    public String toString() {
        return "Invoice{" +
                "InvoiceType='" + InvoiceType + '\'' +
                ", InvoiceTitle='" + InvoiceTitle + '\'' +
                ", Phone='" + Phone + '\'' +
                ", Email='" + Email + '\'' +
                ", InvoiceContent='" + InvoiceContent + '\'' +
                '}';
    }


}
