/*
 * Holds one refund record as Serializable fields, with a plain getter and setter for each field.
 * Besides the ids, amount, reason, courier, waybill and status fields, it holds two lists: steps
 * of ListBeanSteps entries and list of ListBean picture entries. No status, step order or total is
 * derived or checked. Both nested classes also implement Serializable, so a Refunds object can be
 * serialized with its entries as long as the List objects put into it are serializable too.
 */
package com.rallerex.hihx.javabean;

import java.io.Serializable;
import java.util.List;

public class Refunds implements Serializable{

    private String CourierCompany;
    private String Waybill;
    private String ApplicationTime;
    private double RefundAmount;
    private String Reason;
    /**
     * An int id of the refund record, unlike RefundsPost, where Number is a String.
     */
    private int Number;
    /**
     * Status and StatusText are set on their own, so changing one leaves the other as it was.
     */
    private int Status;
    private String StatusText;
    private String OrderNum;
    private int Applicant;
    private String ApplicantName;
    /**
     * Step entries in whatever order the caller's list has; null until setSteps is called.
     */
    private List<ListBeanSteps> steps;
    /**
     * Picture entries; null until setList is called.
     */
    private List<ListBean> list;

    public int getNumber() {
        return Number;
    }

    public void setNumber(int Number) {
        this.Number = Number;
    }

    public String getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(String OrderNum) {
        this.OrderNum = OrderNum;
    }

    public int getApplicant() {
        return Applicant;
    }

    public void setApplicant(int Applicant) {
        this.Applicant = Applicant;
    }

    public String getApplicantName() {
        return ApplicantName;
    }

    public void setApplicantName(String ApplicantName) {
        this.ApplicantName = ApplicantName;
    }

    public String getApplicationTime() {
        return ApplicationTime;
    }

    public void setApplicationTime(String ApplicationTime) {
        this.ApplicationTime = ApplicationTime;
    }

    public double getRefundAmount() {
        return RefundAmount;
    }

    public void setRefundAmount(double RefundAmount) {
        this.RefundAmount = RefundAmount;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String Reason) {
        this.Reason = Reason;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getStatusText() {
        return StatusText;
    }

    public void setStatusText(String StatusText) {
        this.StatusText = StatusText;
    }

    public String getCourierCompany() {
        return CourierCompany;
    }

    public void setCourierCompany(String CourierCompany) {
        this.CourierCompany = CourierCompany;
    }

    public String getWaybill() {
        return Waybill;
    }

    public void setWaybill(String Waybill) {
        this.Waybill = Waybill;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this record.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public List<ListBeanSteps> getSteps() {
        return steps;
    }

    public void setSteps(List<ListBeanSteps> steps) {
        this.steps = steps;
    }

    /**
     * One step of the refund, with ids, a step code, audit values and a time string. RefundsNum is
     * a plain int and is never checked against the parent's Number.
     */
    public static class ListBeanSteps implements Serializable{

        private int Number;
        /**
         * ProcessStep and ProcessStepText are independent, so each must be set on its own.
         */
        private int ProcessStep;
        private String ProcessStepText;
        private String AuditOpinion;
        /**
         * AuditStatus and AuditStatusText are likewise separate, and neither is derived from the
         * other.
         */
        private int AuditStatus;
        private String AuditStatusText;
        /**
         * Auditor is an int id and UserName is separate text; nothing here keeps them consistent.
         */
        private int Auditor;
        private String UserName;
        private String AuditTime;
        private int RefundsNum;

        public int getNumber() {
            return Number;
        }

        public void setNumber(int Number) {
            this.Number = Number;
        }

        public int getRefundsNum() {
            return RefundsNum;
        }

        public void setRefundsNum(int RefundsNum) {
            this.RefundsNum = RefundsNum;
        }

        public int getProcessStep() {
            return ProcessStep;
        }

        public void setProcessStep(int ProcessStep) {
            this.ProcessStep = ProcessStep;
        }

        public String getProcessStepText() {
            return ProcessStepText;
        }

        public void setProcessStepText(String ProcessStepText) {
            this.ProcessStepText = ProcessStepText;
        }

        public String getAuditOpinion() {
            return AuditOpinion;
        }

        public void setAuditOpinion(String AuditOpinion) {
            this.AuditOpinion = AuditOpinion;
        }

        public int getAuditStatus() {
            return AuditStatus;
        }

        public void setAuditStatus(int AuditStatus) {
            this.AuditStatus = AuditStatus;
        }

        public String getAuditStatusText() {
            return AuditStatusText;
        }

        public void setAuditStatusText(String AuditStatusText) {
            this.AuditStatusText = AuditStatusText;
        }

        public int getAuditor() {
            return Auditor;
        }

        public void setAuditor(int Auditor) {
            this.Auditor = Auditor;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getAuditTime() {
            return AuditTime;
        }

        public void setAuditTime(String AuditTime) {
            this.AuditTime = AuditTime;
        }
    }

    /**
     * One picture entry of a refund: its own Number, the RefundsNum it belongs to, a PicID and a
     * PicUrl, all stored as given.
     */
    public static class ListBean implements Serializable{

        private int Number;
        private int RefundsNum;
        private int PicID;
        private String PicUrl;

        public int getNumber() {
            return Number;
        }

        public void setNumber(int Number) {
            this.Number = Number;
        }

        public int getRefundsNum() {
            return RefundsNum;
        }

        public void setRefundsNum(int RefundsNum) {
            this.RefundsNum = RefundsNum;
        }

        public int getPicID() {
            return PicID;
        }

        public void setPicID(int PicID) {
            this.PicID = PicID;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String PicUrl) {
            this.PicUrl = PicUrl;
        }
    }
}
