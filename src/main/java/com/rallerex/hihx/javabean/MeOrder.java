/*
 * Holds one order and its contents as a tree of plain serializable beans, with no logic beyond get
 * and set. MeOrder carries the order-level fields and a list of ListBeanX entries. Each ListBeanX
 * carries its own fields plus a list of ListBean rows (attribute name and value fields) and a list
 * of PiclistBean picture rows, so callers walk from order to entry to attribute or picture. No
 * method reads another field or checks a value, so whatever a setter receives is stored as is, and
 * nothing keeps the nested lists or the repeated fields in step. Every type in the tree implements
 * Serializable, so the whole graph can be written with Java serialization.
 */
package com.rallerex.hihx.javabean;

import java.io.Serializable;
import java.util.List;

/**
 * The class declares no serialVersionUID, so the JVM computes one from the class's members.
 * Adding, removing or renaming a field or non-private method changes that value, and data
 * serialized before the change then fails to deserialize with InvalidClassException.
 */
public class MeOrder implements Serializable {

    /**
     * Field names keep their capitalised spellings. Any reflection-based mapper that works on
     * fields rather than accessors sees these exact names, so renaming a field changes the key it
     * reads or writes.
     */
    private String OrderNum;
    private int OrderType;
    private String TotalOrderNum;
    private String OrderTime;
    private int MemberNum;
    /**
     * Typed Object, unlike the String contact fields, so getMemberName returns whatever was stored
     * and callers must check its runtime type before casting.
     */
    private Object MemberName;
    /**
     * Primitive numeric fields default to 0 or 0.0 when never set, so a zero here cannot be told
     * apart from a value that was never supplied.
     */
    private double TotalAmount;
    private int Freight;
    private int States;
    private String StatesText;
    private int EvalStatus;
    private String EvalTxet;
    private String Contact;
    private String ContactPhone;
    private String ShippingAddress;
    private int CourierCompy;
    private String ExpressName;
    private String Code;
    private String Waybill;
    private String DeliveryMethod;
    private String DeliveryTime;
    private int PaymentMethod;
    /**
     * Reached only through getInvoiceType and setInvoiceType. JavaBeans introspection therefore
     * reports the property as invoiceType, while a field-based mapper sees the name
     * InvoiceTypeText.
     */
    private String InvoiceTypeText;
    private int CouponNum;
    /**
     * Defaults to false. The accessor pair isIsDelete/setIsDelete yields the bean property name
     * isDelete under JavaBeans naming rules.
     */
    private boolean IsDelete;
    private int TotalNumber;
    private int RowCnt;
    private int RowNo;
    private int RowState;
    /**
     * Holds the order's entries and stays null until setList is called, so code that iterates it
     * must handle null first.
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

    public String getTotalOrderNum() {
        return TotalOrderNum;
    }

    public void setTotalOrderNum(String TotalOrderNum) {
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

    public String getWaybill() {
        return Waybill;
    }

    public void setWaybill(String Waybill) {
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

    public int getPaymentMethod() {
        return PaymentMethod;
    }

    public void setPaymentMethod(int PaymentMethod) {
        this.PaymentMethod = PaymentMethod;
    }

    public String getInvoiceType() {
        return InvoiceTypeText;
    }

    public void setInvoiceType(String InvoiceType) {
        this.InvoiceTypeText = InvoiceType;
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

    public int getRowCnt() {
        return RowCnt;
    }

    public void setRowCnt(int RowCnt) {
        this.RowCnt = RowCnt;
    }

    public int getRowNo() {
        return RowNo;
    }

    public void setRowNo(int RowNo) {
        this.RowNo = RowNo;
    }

    public int getRowState() {
        return RowState;
    }

    public void setRowState(int RowState) {
        this.RowState = RowState;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing entries through the
     * result changes this order directly.
     */
    public List<ListBeanX> getList() {
        return list;
    }

    /**
     * Keeps the caller's list reference. For Java serialization to succeed, the concrete List must
     * itself be serializable (ArrayList is); otherwise writeObject throws
     * NotSerializableException.
     */
    public void setList(List<ListBeanX> list) {
        this.list = list;
    }

    /**
     * Static nested class, so entries can be created and serialized without an enclosing MeOrder
     * instance. Its OrderNum is a separate value; no code here copies the outer order number down
     * or checks that the two match.
     */
    public static class ListBeanX implements Serializable {

        private  String OrderNum;
        private  int DetailsNum;
        private  int ProductNum;
        private  int ProductQuantity;
        /**
         * Price and SalePrice are both stored as double exactly as set. Nothing here relates them
         * to each other or to the outer TotalAmount.
         */
        private  double Price;
        private  double SalePrice;
        private  int ShopNum;
        private  String ShopName;
        private  String ProductName;
        private  String ProductDesc;
        /**
         * A single picture URL on the entry itself, held independently of the PicUrl values inside
         * piclist.
         */
        private  String PicUrl;
        /**
         * RowCnt, RowNo and RowState recur with the same types at every level of this tree. Each
         * level stores its own values, and nothing copies them between levels.
         */
        private  int RowCnt;
        private  int RowNo;
        private  int RowState;
        /**
         * Like piclist below, this is null until set, and getList and getPiclist hand back these
         * same references rather than copies.
         */
        private List<ListBean> list;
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
            return ProductNum;
        }

        public void setProductNum(int ProductNum) {
            this.ProductNum = ProductNum;
        }

        public int getProductQuantity() {
            return ProductQuantity;
        }

        public void setProductQuantity(int ProductQuantity) {
            this.ProductQuantity = ProductQuantity;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double Price) {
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

        public int getRowCnt() {
            return RowCnt;
        }

        public void setRowCnt(int RowCnt) {
            this.RowCnt = RowCnt;
        }

        public int getRowNo() {
            return RowNo;
        }

        public void setRowNo(int RowNo) {
            this.RowNo = RowNo;
        }

        public int getRowState() {
            return RowState;
        }

        public void setRowState(int RowState) {
            this.RowState = RowState;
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
         * Static nested in ListBeanX. Its OrderDetailsNum is stored independently; nothing here
         * ties it to the enclosing entry's DetailsNum.
         */
        public static class ListBean implements Serializable {
              private int OrderAttrNum;
              private int OrderDetailsNum;
              private int AttributeNum;
              private String AttributeName;
              private int DetailNumber;
              private String ValueName;
              private int RowCnt;
              private int RowNo;
              private int RowState;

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

              public int getRowCnt() {
                  return RowCnt;
              }

              public void setRowCnt(int RowCnt) {
                  this.RowCnt = RowCnt;
              }

              public int getRowNo() {
                  return RowNo;
              }

              public void setRowNo(int RowNo) {
                  this.RowNo = RowNo;
              }

              public int getRowState() {
                  return RowState;
              }

              public void setRowState(int RowState) {
                  this.RowState = RowState;
              }
        }
            /**
             * Declared inside ListBeanX despite its indentation, so its full name is
             * MeOrder.ListBeanX.PiclistBean. Accessor names differ from field names:
             * getPicNum/setPicNum read and write PicID, and getProductNum/setProductNum read and
             * write ProductID. Introspection therefore sees picNum and productNum, while
             * field-based mapping sees PicID and ProductID.
             */
            public static class PiclistBean  implements Serializable{

                private  int PicID;
                private int ProductID;
                private  int RowCnt;
                private  int RowNo;
                private  int RowState;
                private  String PicUrl;
                private  String PicPath;
                /**
                 * Defaults to false. The pair isIsDefault/setIsDefault exposes it as the bean
                 * property isDefault.
                 */
                private  boolean IsDefault;

                public int getPicNum() {
                    return PicID;
                }

                public void setPicNum(int PicNum) {
                    this.PicID = PicNum;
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

                public boolean isIsDefault() {
                    return IsDefault;
                }

                public void setIsDefault(boolean IsDefault) {
                    this.IsDefault = IsDefault;
                }

                public int getRowCnt() {
                    return RowCnt;
                }

                public void setRowCnt(int RowCnt) {
                    this.RowCnt = RowCnt;
                }

                public int getRowNo() {
                    return RowNo;
                }

                public void setRowNo(int RowNo) {
                    this.RowNo = RowNo;
                }

                public int getRowState() {
                    return RowState;
                }

                public void setRowState(int RowState) {
                    this.RowState = RowState;
                }
            }

    }
}
