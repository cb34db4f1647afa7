/*
 * Holds one account transaction record as serializable data: its identifiers, member, balance,
 * time and amount, plus a numeric type and a numeric status, each paired with a text field.
 * Getters and setters pass values through unchanged. No toString is defined, so printing an
 * instance shows Object's default form.
 */
package com.rallerex.hihx.javabean;

import java.io.Serializable;

public class TransactionRecord implements Serializable{
    private int Number;//编号
    private String TransactionNum;//交易单号/充值流水号/提现流水号
    private int MemberNum;//会员编号
    private String MemberName;//会员昵称
    /**
     * Money and TransactionMoney are doubles that default to 0.0, while TransactionDate is kept as
     * text and never parsed.
     */
    private double Money;//账户余额
    private String TransactionDate;//交易时间
    private double TransactionMoney;//交易金额
    /**
     * The int codes and their text fields TypeTxet and StatusTxet are set independently; nothing
     * here keeps a code and its text in step.
     */
    private int TransactionType;//交易类型
    private String TypeTxet;
    private int Status;
    private String StatusTxet;

    public int getNumber() {
        return Number;
    }

    /**
     * Parameters share the field names exactly, so this. is required; without it each setter would
     * assign the parameter to itself and leave the field unchanged.
     */
    public void setNumber(int Number) {
        this.Number = Number;
    }

    public String getTransactionNum() {
        return TransactionNum;
    }

    public void setTransactionNum(String TransactionNum) {
        this.TransactionNum = TransactionNum;
    }

    public int getMemberNum() {
        return MemberNum;
    }

    public void setMemberNum(int MemberNum) {
        this.MemberNum = MemberNum;
    }

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String MemberName) {
        this.MemberName = MemberName;
    }

    public double getMoney() {
        return Money;
    }

    public void setMoney(double Money) {
        this.Money = Money;
    }

    public String getTransactionDate() {
        return TransactionDate;
    }

    public void setTransactionDate(String TransactionDate) {
        this.TransactionDate = TransactionDate;
    }

    public double getTransactionMoney() {
        return TransactionMoney;
    }

    public void setTransactionMoney(double TransactionMoney) {
        this.TransactionMoney = TransactionMoney;
    }

    public int getTransactionType() {
        return TransactionType;
    }

    public void setTransactionType(int TransactionType) {
        this.TransactionType = TransactionType;
    }

    public String getTypeTxet() {
        return TypeTxet;
    }

    public void setTypeTxet(String TypeTxet) {
        this.TypeTxet = TypeTxet;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getStatusTxet() {
        return StatusTxet;
    }

    public void setStatusTxet(String StatusTxet) {
        this.StatusTxet = StatusTxet;
    }

}
