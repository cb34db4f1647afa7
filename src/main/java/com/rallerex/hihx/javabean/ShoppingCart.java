/*
 * Holds one shopping-cart row as serializable data. It carries identifiers for the entry, member,
 * product and shop, a quantity and two prices, display names and picture fields, a list of
 * ShoppingCartAttribute choices, and a checked flag. Getters return fields as stored and setters
 * overwrite them. Nothing is derived, so any line total such as Quantity times SalePrice is
 * computed by callers.
 */
package com.rallerex.hihx.javabean;

import java.io.Serializable;
import java.util.List;

/**
* @Description: 购物车列表
*/
public class ShoppingCart implements Serializable{
    private int Number;//编号
    private int MemberNum;//会员编号
    private int ProductNum;//产品编号
    /**
     * Quantity and the prices default to 0 and are not validated, so a zero or negative quantity
     * is kept as given.
     */
    private int Quantity;//数量
    private double Price;//价格
    private double SalePrice;//售价
    private String MemberName;//会员昵称
    private String ProductName;//产品名称
    private String PicName;//图片文件名
    private String PicUrl;//图片路径
   /**
    * Stored by reference with no copy; it is null until setList is called, and getList hands back
    * that same list.
    */
   private List<ShoppingCartAttribute> list;
   private int ShopNum;//商铺Id
   private String ShopName;//商铺名称

    public int getMemberNum() {
        return MemberNum;
    }

    public void setMemberNum(int memberNum) {
        MemberNum = memberNum;
    }



    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public int getProductNum() {
        return ProductNum;
    }

    public void setProductNum(int productNum) {
        ProductNum = productNum;
    }

    public int getQuantity() {
        return Quantity;
    }

    public void setQuantity(int quantity) {
        Quantity = quantity;
    }

    public double getSalePrice() {
        return SalePrice;
    }

    public void setSalePrice(double salePrice) {
        SalePrice = salePrice;
    }

    public List<ShoppingCartAttribute> getList() {
        return list;
    }

    public void setList(List<ShoppingCartAttribute> list) {
        this.list = list;
    }



    public int getShopNum() {
        return ShopNum;
    }

    public void setShopNum(int shopNum) {
        ShopNum = shopNum;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public int getNumber() {
        return Number;
    }

    public void setNumber(int number) {
        Number = number;
    }

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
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

    /**
     * Starts false on every new instance and is changed only through setCheck.
     */
    private boolean isCheck=false;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * Covers the fields from Number through list; ShopNum, ShopName and isCheck are not printed,
     * and the attribute list prints via ShoppingCartAttribute.toString.
     */
    @Override
    public String toString() {
        return "ShoppingCart{" +
                "Number=" + Number +
                ", MemberNum=" + MemberNum +
                ", ProductNum=" + ProductNum +
                ", Quantity=" + Quantity +
                ", Price=" + Price +
                ", SalePrice=" + SalePrice +
                ", MemberName='" + MemberName + '\'' +
                ", ProductName='" + ProductName + '\'' +
                ", PicName='" + PicName + '\'' +
                ", PicUrl='" + PicUrl + '\'' +
                ", list=" + list +
                '}';
    }
}
