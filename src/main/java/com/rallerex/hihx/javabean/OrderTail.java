/*
 * Holds one order's data as plain fields with a getter and setter for each, and no logic beyond
 * storing and returning values. The top-level object carries order-wide values such as amounts,
 * status codes, contact and delivery text, and a list of ListBeanX line entries. Each ListBeanX
 * carries its own product and shop values plus two more lists: ListBean attribute entries and
 * PiclistBean picture entries. Nothing is checked or derived: every setter stores its argument as
 * given, including null, and every getter returns the stored value.
 */
package com.rallerex.hihx.javabean;

import java.util.List;

public class OrderTail {

    /**
     * Until a setter runs, the fields keep Java defaults: int fields read 0, TotalAmount reads
     * 0.0, IsDelete reads false, and all reference fields, the list included, read null.
     */
    private String OrderNum;
    private int OrderType;
    /**
     * Typed as Object, so getTotalOrderNum returns whatever was stored, and callers must check its
     * runtime type before casting it.
     */
    private Object TotalOrderNum;
    private String OrderTime;
    private int MemberNum;
    /**
     * Also typed as Object, unlike the String MemberName in Person, so a caller cannot assume it
     * holds text without checking.
     */
    private Object MemberName;
    /**
     * TotalAmount is a double while Freight is an int; no total is computed from them or from the
     * line entries here, so each holds only what was set.
     */
    private double TotalAmount;
    private int Freight;
    /**
     * States holds a number and StatesText holds separate text; the class never keeps them in
     * step, so setting one leaves the other unchanged.
     */
    private int States;
    private String StatesText;
    /**
     * EvalStatus and EvalTxet are also independent: an int code and a text that must be set
     * separately.
     */
    private int EvalStatus;
    private String EvalTxet;
    private String Contact;
    private String ContactPhone;
    private String ShippingAddress;
    /**
     * CourierCompy is an int and ExpressName is a separate String, with no link kept between them.
     */
    private int CourierCompy;
    private String ExpressName;
    private String Code;
    /**
     * Typed as Object, unlike the String Waybill in Refunds, so moving a value between the two
     * needs a type check or cast.
     */
    private Object Waybill;
    private String DeliveryMethod;
    private String DeliveryTime;
    private String PaymentMethod;
    private String InvoiceType;
    private int CouponNum;
    /**
     * Read through isIsDelete, with the is prefix added in front of the field name, rather than
     * through getIsDelete.
     */
    private boolean IsDelete;
    private int TotalNumber;
    /**
     * Line entries of the order, stored as the caller's own list.
     */
    private List<ListBeanX> list;

    public String getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(String OrderNum) {
        this.OrderNum = OrderNum;
    }

    public int getOrderType() {
        return OrderType;
    }

    public void setOrderType(int OrderType) {
        this.OrderType = OrderType;
    }

    public Object getTotalOrderNum() {
        return TotalOrderNum;
    }

    public void setTotalOrderNum(Object TotalOrderNum) {
        this.TotalOrderNum = TotalOrderNum;
    }

    public String getOrderTime() {
        return OrderTime;
    }

    public void setOrderTime(String OrderTime) {
        this.OrderTime = OrderTime;
    }

    public int getMemberNum() {
        return MemberNum;
    }

    public void setMemberNum(int MemberNum) {
        this.MemberNum = MemberNum;
    }

    public Object getMemberName() {
        return MemberName;
    }

    public void setMemberName(Object MemberName) {
        this.MemberName = MemberName;
    }

    public double getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(double TotalAmount) {
        this.TotalAmount = TotalAmount;
    }

    public int getFreight() {
        return Freight;
    }

    public void setFreight(int Freight) {
        this.Freight = Freight;
    }

    public int getStates() {
        return States;
    }

    public void setStates(int States) {
        this.States = States;
    }

    public String getStatesText() {
        return StatesText;
    }

    public void setStatesText(String StatesText) {
        this.StatesText = StatesText;
    }

    public int getEvalStatus() {
        return EvalStatus;
    }

    public void setEvalStatus(int EvalStatus) {
        this.EvalStatus = EvalStatus;
    }

    public String getEvalTxet() {
        return EvalTxet;
    }

    public void setEvalTxet(String EvalTxet) {
        this.EvalTxet = EvalTxet;
    }

    public String getContact() {
        return Contact;
    }

    public void setContact(String Contact) {
        this.Contact = Contact;
    }

    public String getContactPhone() {
        return ContactPhone;
    }

    public void setContactPhone(String ContactPhone) {
        this.ContactPhone = ContactPhone;
    }

    public String getShippingAddress() {
        return ShippingAddress;
    }

    public void setShippingAddress(String ShippingAddress) {
        this.ShippingAddress = ShippingAddress;
    }

    public int getCourierCompy() {
        return CourierCompy;
    }

    public void setCourierCompy(int CourierCompy) {
        this.CourierCompy = CourierCompy;
    }

    public String getExpressName() {
        return ExpressName;
    }

    public void setExpressName(String ExpressName) {
        this.ExpressName = ExpressName;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public Object getWaybill() {
        return Waybill;
    }

    public void setWaybill(Object Waybill) {
        this.Waybill = Waybill;
    }

    public String getDeliveryMethod() {
        return DeliveryMethod;
    }

    public void setDeliveryMethod(String DeliveryMethod) {
        this.DeliveryMethod = DeliveryMethod;
    }

    public String getDeliveryTime() {
        return DeliveryTime;
    }

    public void setDeliveryTime(String DeliveryTime) {
        this.DeliveryTime = DeliveryTime;
    }

    public String getPaymentMethod() {
        return PaymentMethod;
    }

    public void setPaymentMethod(String PaymentMethod) {
        this.PaymentMethod = PaymentMethod;
    }

    public String getInvoiceType() {
        return InvoiceType;
    }

    public void setInvoiceType(String InvoiceType) {
        this.InvoiceType = InvoiceType;
    }

    public int getCouponNum() {
        return CouponNum;
    }

    public void setCouponNum(int CouponNum) {
        this.CouponNum = CouponNum;
    }

    public boolean isIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(boolean IsDelete) {
        this.IsDelete = IsDelete;
    }

    public int getTotalNumber() {
        return TotalNumber;
    }

    public void setTotalNumber(int TotalNumber) {
        this.TotalNumber = TotalNumber;
    }

    /**
     * Returns the stored list reference itself, so a caller that adds or removes items changes
     * this order's entries directly.
     */
    public List<ListBeanX> getList() {
        return list;
    }

    /**
     * Keeps the list that was passed in rather than a copy, and passing null clears the entries.
     */
    public void setList(List<ListBeanX> list) {
        this.list = list;
    }

    /**
     * One line entry of an order, with its own ids, quantity, prices, shop and product text, and
     * two lists of nested entries.
     */
    public static class ListBeanX {

        private int DetailsNum;
        /**
         * This OrderNum is separate from the parent OrderTail's OrderNum. Nothing ties the two
         * together, so keeping them equal is up to the code that fills the tree.
         */
        private String OrderNum;
        /**
         * Stored as ProductID but reached only through getProductNum and setProductNum. Code that
         * addresses the value by property name therefore sees ProductNum, not ProductID.
         */
        private int ProductID;
        private int ProductQuantity;
        /**
         * Price is an int while SalePrice is a double, and neither is derived from the other or
         * multiplied by ProductQuantity here.
         */
        private int Price;
        private double SalePrice;
        private int ShopNum;
        private String ShopName;
        private String ProductName;
        private String ProductDesc;
        /**
         * A single picture string for the line, kept apart from the URLs inside piclist.
         */
        private String PicUrl;
        /**
         * Attribute entries of this line; the name list repeats the parent's field name but holds
         * ListBean, not ListBeanX.
         */
        private List<ListBean> list;
        /**
         * Picture entries of this line; null until setPiclist is called.
         */
        private List<PiclistBean> piclist;

        public int getDetailsNum() {
            return DetailsNum;
        }

        public void setDetailsNum(int DetailsNum) {
            this.DetailsNum = DetailsNum;
        }

        public String getOrderNum() {
            return OrderNum;
        }

        public void setOrderNum(String OrderNum) {
            this.OrderNum = OrderNum;
        }

        public int getProductNum() {
            return ProductID;
        }

        /**
         * Writes ProductID, so setProductNum(42) makes getProductNum() return 42.
         */
        public void setProductNum(int ProductNum) {
            this.ProductID = ProductNum;
        }

        public int getProductQuantity() {
            return ProductQuantity;
        }

        public void setProductQuantity(int ProductQuantity) {
            this.ProductQuantity = ProductQuantity;
        }

        public int getPrice() {
            return Price;
        }

        public void setPrice(int Price) {
            this.Price = Price;
        }

        public double getSalePrice() {
            return SalePrice;
        }

        public void setSalePrice(double SalePrice) {
            this.SalePrice = SalePrice;
        }

        public int getShopNum() {
            return ShopNum;
        }

        public void setShopNum(int ShopNum) {
            this.ShopNum = ShopNum;
        }

        public String getShopName() {
            return ShopName;
        }

        public void setShopName(String ShopName) {
            this.ShopName = ShopName;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String ProductName) {
            this.ProductName = ProductName;
        }

        public String getProductDesc() {
            return ProductDesc;
        }

        public void setProductDesc(String ProductDesc) {
            this.ProductDesc = ProductDesc;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String PicUrl) {
            this.PicUrl = PicUrl;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public List<PiclistBean> getPiclist() {
            return piclist;
        }

        public void setPiclist(List<PiclistBean> piclist) {
            this.piclist = piclist;
        }

        /**
         * One picture record: two int ids, a URL string, a path string and a default flag. Nothing
         * here ensures that only one entry in a piclist has IsDefault set.
         */
        public static class PiclistBean {

            private int PicNum;
            /**
             * Like the line entry, this keeps ProductID behind getProductNum and setProductNum.
             */
            private int ProductID;
            private String PicUrl;
            private String PicPath;
            private boolean IsDefault;

            public int getPicNum() {
                return PicNum;
            }

            public void setPicNum(int PicNum) {
                this.PicNum = PicNum;
            }

            public int getProductNum() {
                return ProductID;
            }

            public void setProductNum(int ProductNum) {
                this.ProductID = ProductNum;
            }

            public String getPicUrl() {
                return PicUrl;
            }

            public void setPicUrl(String PicUrl) {
                this.PicUrl = PicUrl;
            }

            public String getPicPath() {
                return PicPath;
            }

            public void setPicPath(String PicPath) {
                this.PicPath = PicPath;
            }

            /**
             * Read through isIsDefault, following the same pattern as isIsDelete.
             */
            public boolean isIsDefault() {
                return IsDefault;
            }

            public void setIsDefault(boolean IsDefault) {
                this.IsDefault = IsDefault;
            }
        }

        /**
         * One attribute entry of a line, with four int ids and two text values, all stored as
         * given.
         */
        public static class ListBean {

            private int OrderAttrNum;
            /**
             * OrderDetailsNum is a plain int. No link to the enclosing ListBeanX's DetailsNum is
             * kept, so matching them is left to whoever fills the objects.
             */
            private int OrderDetailsNum;
            private int AttributeNum;
            private String AttributeName;
            private int DetailNumber;
            private String ValueName;

            public int getOrderAttrNum() {
                return OrderAttrNum;
            }

            public void setOrderAttrNum(int OrderAttrNum) {
                this.OrderAttrNum = OrderAttrNum;
            }

            public int getOrderDetailsNum() {
                return OrderDetailsNum;
            }

            public void setOrderDetailsNum(int OrderDetailsNum) {
                this.OrderDetailsNum = OrderDetailsNum;
            }

            public int getAttributeNum() {
                return AttributeNum;
            }

            public void setAttributeNum(int AttributeNum) {
                this.AttributeNum = AttributeNum;
            }

            public String getAttributeName() {
                return AttributeName;
            }

            public void setAttributeName(String AttributeName) {
                this.AttributeName = AttributeName;
            }

            public int getDetailNumber() {
                return DetailNumber;
            }

            public void setDetailNumber(int DetailNumber) {
                this.DetailNumber = DetailNumber;
            }

            public String getValueName() {
                return ValueName;
            }

            public void setValueName(String ValueName) {
                this.ValueName = ValueName;
            }
        }
    }
}
