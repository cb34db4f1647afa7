/*
 * One shipping address with contact, coordinates and default flag; Serializable, and also stored
 * as Gson JSON in preferences by the order screen.
 */
package com.rallerex.hihx.javabean;

import java.io.Serializable;

/**
 * 收货地址；字段名即服务器的 JSON 键
 */
public class Address implements Serializable {

    /**
     * Becomes the order's AddressNum when ConfirmOrderActivity submits.
     */
    private int AddressID;
    private int MemberID;
    private String MemberName;
    private String Contact;
    private String ContactPhone;
    /**
     * The order screen puts Remark and a space before this, dropping null parts, e.g. "Unit 3" and
     * "12 Main St" give "Unit 3 12 Main St".
     */
    private String ShippingAddress;
    private String Remark;
    /**
     * Exposed as isDefault(); a fetched entry with it true becomes the order address when none is
     * saved locally.
     */
    private boolean IsDefault;
    /**
     * Plain doubles, so an unset coordinate reads as 0.0.
     */
    private double Latitude;
    private double Longitude;

    public int getAddressID() {
        return AddressID;
    }

    public void setAddressID(int addressID) {
        AddressID = addressID;
    }

    public void setMemberID(int memberID) {
        MemberID = memberID;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    public String getContact() {
        return Contact;
    }

    public void setContact(String contact) {
        Contact = contact;
    }

    public String getContactPhone() {
        return ContactPhone;
    }

    public void setContactPhone(String contactPhone) {
        ContactPhone = contactPhone;
    }

    public String getShippingAddress() {
        return ShippingAddress;
    }

    public void setShippingAddress(String shippingAddress) {
        ShippingAddress = shippingAddress;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public boolean isDefault() {
        return IsDefault;
    }

    public void setDefault(boolean isDefault) {
        IsDefault = isDefault;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }
}
