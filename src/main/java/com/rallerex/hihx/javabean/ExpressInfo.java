/*
 * Serializable record for one shipping option (a number, a display name, a code, a base freight
 * amount and a description), with a debug toString listing all five.
 */
package com.rallerex.hihx.javabean;

import java.io.Serializable;

public class ExpressInfo implements Serializable{

    private int Number;
    private String ExpressName;
    private String Code;
    /**
     * Stored as a double, so amounts like 0.1 are binary approximations and repeated sums can
     * drift by tiny fractions.
     */
    private double FreightBase;
    private String Describe;

    public int getNumber() {
        return Number;
    }

    public void setNumber(int number) {
        Number = number;
    }

    public String getExpressName() {
        return ExpressName;
    }

    public void setExpressName(String expressName) {
        ExpressName = expressName;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public double getFreightBase() {
        return FreightBase;
    }

    public void setFreightBase(double freightBase) {
        FreightBase = freightBase;
    }

    public String getDescribe() {
        return Describe;
    }

    public void setDescribe(String describe) {
        Describe = describe;
    }

    @Override
    public String toString() {
        // FreightBase prints in Double's string form, so a base of 10 appears as 10.0.
        return "ExpressInfo{" +
                "Number=" + Number +
                ", ExpressName='" + ExpressName + '\'' +
                ", Code='" + Code + '\'' +
                ", FreightBase=" + FreightBase +
                ", Describe='" + Describe + '\'' +
                '}';
    }
}
