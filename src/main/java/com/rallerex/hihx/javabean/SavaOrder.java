/*
 * Carries an order submission as plain serializable data. A SavaOrder holds one order's member,
 * contact, address, delivery, payment and coupon values, plus a list of SavaOrderProder line
 * items. Each line item holds its own list of Attribute entries, and Order groups an Invoice with
 * a list of SavaOrder objects. No method computes or checks anything: each getter returns the
 * field as stored and each setter replaces it, so callers can fill the objects in any order and
 * read back exactly what they set. Amounts and counts are kept as Strings, so any parsing or
 * arithmetic happens outside these classes.
 */
package com.rallerex.hihx.javabean;

import java.io.Serializable;
import java.util.List;

public class SavaOrder implements Serializable{
    private String MemberName;
    private String MemberNum;
    /**
     * TotalAmount, Freight, DiscountedPrice and TotalNumber are Strings; nothing here parses them
     * or checks that they agree with the line items in list.
     */
    private String TotalAmount;
    private String Freight;
    private String AddressNum;
    private String Contact;
    private String ContactPhone;
    private String ShippingAddress;
    private String DeliveryMethod;
    private String DeliveryTime;
    /**
     * PaymentMethod, InvoiceType and CourierCompy are ints, so unlike the String fields they read
     * as 0 when never set, not null, and a caller cannot tell an unset value from an explicit 0.
     */
    private int PaymentMethod;
    private int InvoiceType;
    private String CouponNum;
    private String DiscountedPrice;
    private String TotalNumber;
    private int CourierCompy;
    public String getMemberName() {
        return MemberName;
    }

    /**
     * Setters assign without this. because the capitalised field name differs from the lowercase
     * parameter; the same pattern holds across this file.
     */
    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    public String getMemberNum() {
        return MemberNum;
    }

    public void setMemberNum(String memberNum) {
        MemberNum = memberNum;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        TotalAmount = totalAmount;
    }

    public String getFreight() {
        return Freight;
    }

    public void setFreight(String freight) {
        Freight = freight;
    }

    public String getAddressNum() {
        return AddressNum;
    }

    public void setAddressNum(String addressNum) {
        AddressNum = addressNum;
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

    public String getDeliveryMethod() {
        return DeliveryMethod;
    }

    public void setDeliveryMethod(String deliveryMethod) {
        DeliveryMethod = deliveryMethod;
    }

    public String getDeliveryTime() {
        return DeliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        DeliveryTime = deliveryTime;
    }

    public int getPaymentMethod() {
        return PaymentMethod;
    }

    public void setPaymentMethod(int paymentMethod) {
        PaymentMethod = paymentMethod;
    }

    public int getInvoiceType() {
        return InvoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        InvoiceType = invoiceType;
    }

    public String getCouponNum() {
        return CouponNum;
    }

    public void setCouponNum(String couponNum) {
        CouponNum = couponNum;
    }

    public String getDiscountedPrice() {
        return DiscountedPrice;
    }

    public void setDiscountedPrice(String discountedPrice) {
        DiscountedPrice = discountedPrice;
    }

    public String getTotalNumber() {
        return TotalNumber;
    }

    public void setTotalNumber(String totalNumber) {
        TotalNumber = totalNumber;
    }

    /**
     * Returns the stored list reference itself, so changes made through it alter this order's line
     * items; it is null until setList is called.
     */
    public List<SavaOrderProder> getList() {
        return list;
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes to that list show up here.
     */
    public void setList(List<SavaOrderProder> list) {
        this.list = list;
    }

    private List<SavaOrderProder> list;

    /**
     * One product line within an order; its own list field adds a further level of Attribute
     * entries.
     */
    public static class SavaOrderProder implements Serializable{
        private String ProductNum;
        /**
         * Quantity, Price and SalePrice are Strings, so a quantity of "2" and a price of "9.90"
         * are stored as text and any line total must be computed by the caller.
         */
        private String ProductQuantity;
        private String Price;
        private String SalePrice;
        private List<Attribute> list;
        private String ProductName;
        private String PicUrl;


        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String productName) {
            ProductName = productName;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String picUrl) {
            PicUrl = picUrl;
        }

        public String getProductNum() {
            return ProductNum;
        }

        public void setProductNum(String productNum) {
            ProductNum = productNum;
        }

        public String getProductQuantity() {
            return ProductQuantity;
        }

        public void setProductQuantity(String productQuantity) {
            ProductQuantity = productQuantity;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String price) {
            Price = price;
        }

        public String getSalePrice() {
            return SalePrice;
        }

        public void setSalePrice(String salePrice) {
            SalePrice = salePrice;
        }

        public List<Attribute> getList() {
            return list;
        }

        public void setList(List<Attribute> list) {
            this.list = list;
        }

        /**
         * Builds a one-line debug form; list prints through List.toString, which calls
         * Attribute.toString for each entry, and any null field prints as the text null.
         */
        @Override
        public String toString() {
            return "SavaOrderProder{" +
                    "ProductNum='" + ProductNum + '\'' +
                    ", ProductQuantity='" + ProductQuantity + '\'' +
                    ", Price='" + Price + '\'' +
                    ", SalePrice='" + SalePrice + '\'' +
                    ", list=" + list +
                    ", ProductName='" + ProductName + '\'' +
                    '}';
        }
    }

    /**
     * One selected product attribute, pairing identifiers with display names; all four values are
     * Strings with no link between them checked.
     */
    public static class Attribute implements Serializable{
        private String AttributeNum;
        private String DetailNumber;

        public String getAttributeNum() {
            return AttributeNum;
        }

        public void setAttributeNum(String attributeNum) {
            AttributeNum = attributeNum;
        }

        public String getDetailNumber() {
            return DetailNumber;
        }

        public void setDetailNumber(String detailNumber) {
            DetailNumber = detailNumber;
        }

        public String getAttributeName() {
            return AttributeName;
        }

        public void setAttributeName(String attributeName) {
            AttributeName = attributeName;
        }

        public String getValueName() {
            return ValueName;
        }

        public void setValueName(String valueName) {
            ValueName = valueName;
        }

        private String AttributeName;
        private String ValueName;

        @Override
        public String toString() {
            return "Attribute{" +
                    "AttributeNum='" + AttributeNum + '\'' +
                    ", DetailNumber='" + DetailNumber + '\'' +
                    ", AttributeName='" + AttributeName + '\'' +
                    ", ValueName='" + ValueName + '\'' +
                    '}';
        }
    }

    /**
     * Top-level wrapper pairing one Invoice value with a list of SavaOrder objects, so several
     * orders travel together under a single invoice.
     */
    public static class Order  implements Serializable{
        private Invoice Invoice;
        private List<SavaOrder> OrderList;

        /**
         * SavaOrder defines no toString, so each entry in OrderList prints in Object's default
         * class-and-hash form rather than as its field values.
         */
        @Override
        public String toString() {
            return "Order{" +
                    "Invoice=" + Invoice +
                    ", OrderList=" + OrderList +
                    '}';
        }

        public Invoice getInvoice() {
            return Invoice;
        }

        public void setInvoice(Invoice invoice) {
            Invoice = invoice;
        }

        public List<SavaOrder> getOrderList() {
            return OrderList;
        }

        public void setOrderList(List<SavaOrder> orderList) {
            OrderList = orderList;
        }
    }

    /**
     * These accessors sit after the nested classes but belong to the outer SavaOrder, like the
     * other order fields.
     */
    public int getCourierCompy() {
        return CourierCompy;
    }

    public void setCourierCompy(int courierCompy) {
        CourierCompy = courierCompy;
    }
}
