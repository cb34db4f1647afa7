/*
 * Holds the values sent for a refund request as Serializable fields, with a list of Pic entries
 * that each carry one picture string. The accessors only store and return values, and nothing is
 * checked.
 */
package com.rallerex.hihx.javabean;

import java.io.Serializable;
import java.util.List;

public class RefundsPost implements Serializable {

    private int Applicant;
    private String CourierCompany;
    /**
     * Number is a String here, unlike the int Number in Refunds, so converting between the two
     * types is up to the caller.
     */
    private String Number;
    private String OrderNum;
    private String Reason;
    private double RefundAmount;
    private String Waybill;
    private List<Pic> list;

    public List<Pic> getList() {
        return list;
    }

    public void setList(List<Pic> list) {
        this.list = list;
    }

    public int getApplicant() {
        return Applicant;
    }

    public void setApplicant(int Applicant) {
        this.Applicant = Applicant;
    }

    public String getCourierCompany() {
        return CourierCompany;
    }

    public void setCourierCompany(String CourierCompany) {
        this.CourierCompany = CourierCompany;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String Number) {
        this.Number = Number;
    }

    public String getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(String OrderNum) {
        this.OrderNum = OrderNum;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String Reason) {
        this.Reason = Reason;
    }

    public double getRefundAmount() {
        return RefundAmount;
    }

    public void setRefundAmount(double RefundAmount) {
        this.RefundAmount = RefundAmount;
    }

    public String getWaybill() {
        return Waybill;
    }

    public void setWaybill(String Waybill) {
        this.Waybill = Waybill;
    }

    /**
     * Pic's only field is PicUrl, but it is reached through getPicId and setPicId, so the property
     * name callers see is PicId. For example, setPicId("x") makes getPicId() return "x".
     */
    public static class Pic implements Serializable{

        private String PicUrl;

        public String getPicId() {
            return PicUrl;
        }

        public void setPicId(String picId) {
            this.PicUrl = picId;
        }
    }
}
