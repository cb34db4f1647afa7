/*
 * Serializable record for one coupon held by a member: identifiers, name, face value, validity
 * window as text, usage note, status in numeric and text form, and picture data. Accessors only
 * copy values. Nothing here compares dates, checks the face value or derives one status form from
 * the other.
 */
package com.rallerex.hihx.javabean;

import java.io.Serializable;

public class Coupon implements Serializable{

    private int Number;
    private int CouponType;
    /**
     * PicID is a String here while Banner and BankCardType store it as an int, so values move
     * between them only through conversion.
     */
    private String PicID;
    private int CouponNum;
    private String CouponName;
    /**
     * An int, so a face value with a fractional part cannot be held.
     */
    private int CouponFace;
    /**
     * Start and end times stay raw strings with no parsing or order check, so an end before the
     * start is accepted.
     */
    private String StartTime;
    private String EndTime;
    private String UsNorm;
    /**
     * Exposed twice: getStates/setStates and getState/setState both read and write this one field,
     * so a write through either pair is seen by both.
     */
    private int States;
    private String PicName;
    private String PicUrl;
    private int MemberNum;
    private String TypeName;
    /**
     * Independent of States; setting one leaves the other unchanged, so they can disagree.
     */
    private String StatusStr;

    public int getStates() {
        return States;
    }

    public void setStates(int states) {
        States = states;
    }

    public String getUsNorm() {
        return UsNorm;
    }

    public void setUsNorm(String usNorm) {
        UsNorm = usNorm;
    }

    public int getNumber() {
        return Number;
    }

    public void setNumber(int number) {
        Number = number;
    }

    public int getMemberNum() {
        return MemberNum;
    }

    public void setMemberNum(int memberNum) {
        MemberNum = memberNum;
    }


    public int getCouponNum() {
        return CouponNum;
    }

    public void setCouponNum(int couponNum) {
        CouponNum = couponNum;
    }

    public String getCouponName() {
        return CouponName;
    }

    public void setCouponName(String couponName) {
        CouponName = couponName;
    }

    public int getCouponFace() {
        return CouponFace;
    }

    public void setCouponFace(int couponFace) {
        CouponFace = couponFace;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    /**
     * Alias of getStates, so bean introspection sees both a state and a states property backed by
     * one field.
     */
    public int getState() {
        return States;
    }

    public void setState(int state) {
        States = state;
    }

    public String getStatusStr() {
        return StatusStr;
    }

    public void setStatusStr(String statusStr) {
        StatusStr = statusStr;
    }

    public String getPicID() {
        return PicID;
    }

    public void setPicID(String picID) {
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

    public int getCouponType() {
        return CouponType;
    }

    public void setCouponType(int couponType) {
        CouponType = couponType;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    @Override
    public String toString() {
        // Field order here differs from declaration order, and UsNorm is not printed.
        return "Coupon{" +
                "Number=" + Number +
                ", MemberNum=" + MemberNum +
                ", CouponNum=" + CouponNum +
                ", CouponName='" + CouponName + '\'' +
                ", CouponFace=" + CouponFace +
                ", StartTime='" + StartTime + '\'' +
                ", EndTime='" + EndTime + '\'' +
                "'statsc=" + States +
                ", StatusStr='" + StatusStr + '\'' +
                ", PicID='" + PicID + '\'' +
                ", PicName='" + PicName + '\'' +
                ", PicUrl='" + PicUrl + '\'' +
                ", CouponType=" + CouponType +
                ", TypeName='" + TypeName + '\'' +
                '}';
    }
}
