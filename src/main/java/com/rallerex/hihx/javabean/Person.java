/*
 * Holds one member's account data as Serializable fields, with a getter and setter for each and a
 * toString for display. Several accessors use names that differ from the fields they read and
 * write, so the property names callers see are not the field names.
 */
package com.rallerex.hihx.javabean;

import java.io.Serializable;

public class Person implements Serializable {
    /**
     * Reached through getMemberNum and setMemberNum; there is no getMemberID.
     */
    private int MemberID;
    /**
     * Reached through getMemberAccount and setMemberAccount.
     */
    private String LoginAccount;
    private String Phone;
    private String Avatar;
    private String MemberName;
    private String Email;
    /**
     * Reached through getPassword and setPassword.
     */
    private String LoginPassWord;
    /**
     * Reached through getAccountBalance and setAccountBalance, and stored as a double.
     */
    private double CashBalance;
    private String QQAccount;
    private String WXAccount;
    private String XLAccount;
    private String PayPassword;

    public int getMemberNum() {
        return MemberID;
    }

    public void setMemberNum(int memberNum) {
        this.MemberID = memberNum;
    }

    public String getMemberAccount() {
        return LoginAccount;
    }

    public void setMemberAccount(String memberAccount) {
        this.LoginAccount = memberAccount;
    }

    public void setPayPassword(String payPassword) {
        this.PayPassword = payPassword;
    }

    public String getPayPassword() {
        return PayPassword;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPassword() {
        return LoginPassWord;
    }

    public void setPassword(String password) {
        LoginPassWord = password;
    }

    public double getAccountBalance() {
        return CashBalance;
    }

    public void setAccountBalance(double accountBalance) {
        CashBalance = accountBalance;
    }

    public String getQQAccount() {
        return QQAccount;
    }

    public void setQQAccount(String QQAccount) {
        this.QQAccount = QQAccount;
    }

    public String getWXAccount() {
        return WXAccount;
    }

    public void setWXAccount(String WXAccount) {
        this.WXAccount = WXAccount;
    }

    public String getXLAccount() {
        return XLAccount;
    }

    public void setXLAccount(String XLAccount) {
        this.XLAccount = XLAccount;
    }

    @Override
    public String toString() {
        // Labels each value with its accessor-style name rather than its field name, so it prints
        // MemberNum for MemberID. It prints a fixed *** for both LoginPassWord and PayPassword, so
        // neither stored value appears in the string, while null String fields print as null.
        return "Person{" +
                "MemberNum=" + MemberID +
                ", MemberAccount='" + LoginAccount + '\'' +
                ", Phone='" + Phone + '\'' +
                ", Avatar='" + Avatar + '\'' +
                ", MemberName='" + MemberName + '\'' +
                ", Email='" + Email + '\'' +
                ", Password='***'" +
                ", AccountBalance=" + CashBalance +
                ", QQAccount='" + QQAccount + '\'' +
                ", WXAccount='" + WXAccount + '\'' +
                ", XLAccount='" + XLAccount + '\'' +
                ", PayPassword='***'" +
                '}';
    }
}
