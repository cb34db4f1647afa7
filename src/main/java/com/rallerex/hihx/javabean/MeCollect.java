/*
 * Records one product a member has collected as a serializable bean: collect id, member, product,
 * shop, names, picture and two prices. Each getter returns what its setter stored; getProductNum
 * and setProductNum use the ProductID field.
 */
package com.rallerex.hihx.javabean;

import java.io.Serializable;

public class MeCollect implements Serializable {
    //收藏标识号
    int CollectID;

    public int getCollectID() {
        return CollectID;
    }

    public void setCollectID(int collectID) {
        CollectID = collectID;
    }

    //会员标识号
    int MemberNum;

    public int getMemberNum() {
        return MemberNum;
    }

    public void setMemberNum(int memberNum) {
        MemberNum = memberNum;
    }

    //商品编号
    int ProductID;

    public int getProductNum() {
        return ProductID;
    }

    public void setProductNum(int productNum) {
        ProductID = productNum;
    }

    //店铺标识号
    int ShopNum;

    public int getShopNum() {
        return ShopNum;
    }

    public void setShopNum(int shopNum) {
        ShopNum = shopNum;
    }

    //会员名称
    String MemberName;

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    //产品名称
    String ProductName;

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    //图片路径
    String PicUrl;

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    //价格
    double Price;

    /**
     * Price and SalePrice are separate doubles stored as given; no rule here keeps SalePrice at or
     * below Price.
     */
    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    //销售价格
    double SalePrice;

    public double getSalePrice() {
        return SalePrice;
    }

    public void setSalePrice(double salePrice) {
        SalePrice = salePrice;
    }

    /**
     * Labels the ProductID value as ProductNum, matching the accessor names rather than the field
     * name.
     */
    @Override
    public String toString() {
        return "MeCollect{" +
                "CollectID=" + CollectID +
                ", MemberNum=" + MemberNum +
                ", ProductNum=" + ProductID +
                ", ShopNum=" + ShopNum +
                ", MemberName='" + MemberName + '\'' +
                ", ProductName='" + ProductName + '\'' +
                ", PicUrl='" + PicUrl + '\'' +
                ", Price=" + Price +
                ", SalePrice=" + SalePrice +
                '}';
    }


}
