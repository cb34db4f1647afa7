/*
 * Holds one product as a serializable bean: identity, name, pictures, shop, prices, location,
 * shipping flags and counts, plus two nested lists. The list field carries ProductGategory
 * entries, each of which carries ProductGategoryDetail values, forming a product, attribute and
 * attribute value tree, while piclist carries PicList pictures. Several accessor pairs share one
 * field, so ProductNum and ProductID, ProvinceNum and ClassifyID, and ProvinceContent and
 * ClassifyName are each two views of the same stored value. No method checks or derives anything;
 * every getter returns what the last matching setter stored, or the field default (0, false or
 * null).
 */
package com.rallerex.hihx.javabean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it and stops older serialized Goods from being read back.
 */
public   class Goods implements Serializable{
	//商品编号
    private int ProductID;
    /**
     * Reads the same ProductID field as getProductID, so setProductNum(7) makes both getters
     * return 7.
     */
    public  int getProductNum() {return  ProductID;
    }
    public void setProductNum(int productNum) {
        ProductID = productNum;
    }

    //商品名称
    private String ProductName;
    public String getProductName() {
        return ProductName;
    }
    public void setProductName(String productName) {
        ProductName = productName;
    }

    //商品产品分类种类
    private int ProductCategories;
    public int getProductCategories() {
        return ProductCategories;
    }
    public void setProductCategories(int productCategories) {
        ProductCategories = productCategories;
    }

    //产品分类属性
    private String ProductAttributes;
    public String getProductAttributes() {return ProductAttributes;  }
    public void setProductAttributes(String productAttributes) {
        ProductAttributes = productAttributes;
    }

    //商品图片标识号
    private int PicID;
    //商品图片名称
    private String PicName;
    //商品图片路径
    private String PicUrl;
    public int getPicID() {
        return PicID;
    }
    public void setPicID(int picID) {
        PicID = picID;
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

    //店铺标识号
    private int ShopNum;
    //店铺名称
    private String ShopName;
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

    //商品价格
    private double Price;
    //商品销售价格
    private double SalePrice;
    /**
     * Price and SalePrice are independent doubles; nothing ties one to the other, and as binary
     * doubles amounts such as 0.1 are not stored exactly.
     */
    public double getPrice() {
        return Price;
    }
    public void setPrice(double price) {
        Price = price;
    }
    public double getSalePrice() {
        return SalePrice;
    }
    public void setSalePrice(double salePrice) {
        SalePrice = salePrice;
    }

    /**
     * As a non-static inner class, each instance keeps a hidden reference to an enclosing Goods,
     * is created as goods.new ProductGategoryDetail(), and serializing it also serializes that
     * Goods. Its accessor names differ from its fields: SubNum maps to ProductAttributeValueID,
     * PANumber to ProductAttributeID and DetailNumber to AttributesDetailID.
     */
    public class ProductGategoryDetail implements Serializable{
        //产品属性编号
        private int ProductAttributeID;
        //详细属性值编号
        private int AttributesDetailID;
        //属性值名称
        private String ValueName;
        //属性Number号
        private int ProductAttributeValueID;

        public int getSubNum() {
            return ProductAttributeValueID;
        }
        public void setSubNum(int subNum) {
            ProductAttributeValueID = subNum;
        }
        public int getPANumber() {
            return ProductAttributeID;
        }
        public void setPANumber(int PANumber) {
            ProductAttributeID = PANumber;
        }
        public int getDetailNumber() {
            return AttributesDetailID;
        }
        public void setDetailNumber(int detailNumber) {
            AttributesDetailID = detailNumber;
        }
        public String getValueName() {
            return ValueName;
        }
        public void setValueName(String valueName) {
            ValueName = valueName;
        }
    }
    private List<ProductGategory> list;

    /**
     * Static, so it needs no Goods instance, yet its list holds ProductGategoryDetail values,
     * which each do need one.
     */
    public static class ProductGategory implements Serializable{
        public int getPANumber() {
            return ProductAttributeID;
        }
        public void setPANumber(int PANumber) {
            ProductAttributeID = PANumber;
        }
        //产品属性编号
        private int ProductAttributeID;
        //商品编号
        private int ProductID;
        //产品分类编号
        private int AttributesID;
        //产品属性名称
        private String AttributeName;

        /**
         * Values of this attribute; null until setList runs, and setList keeps the caller's list
         * reference, so later changes to that list show here.
         */
        private List<ProductGategoryDetail> list;
        public int getAttributeNum() {return AttributesID;}
        public void setAttributeNum(int attributeNum) {
            AttributesID = attributeNum;
        }
        public String getAttributeName() {
            return AttributeName;
        }
        public void setAttributeName(String attributeName) {
            AttributeName = attributeName;
        }
        public int getProductNum() {
            return ProductID;
        }
        public void setProductNum(int productNum) {
            ProductID = productNum;
        }

        public List<ProductGategoryDetail> getList() {
            return list;
        }

        public void setList(List<ProductGategoryDetail> list) {
            this.list = list;
        }
    }
    //产品详情
    private String ProductDetails;
    public String getProductDetails() {
        return ProductDetails;
    }
    public void setProductDetails(String productDetails) {
        ProductDetails = productDetails;
    }
    //产品简述
    private String ProductDesc;
    public String getProductDesc() {
        return ProductDesc;
    }
    public void setProductDesc(String productDesc) {
        ProductDesc = productDesc;
    }

    //分类编号（兼作省份标识号）
    private int ClassifyID;
    //城市标识号
    private int CityNum;
    /**
     * Returns ClassifyID, the field getClassifyID also reads, so setting a province number of 11
     * makes the classify id 11 too, and the reverse.
     */
    public int getProvinceNum() {

        return ClassifyID;
    }
    public void setProvinceNum(int provinceNum) {
        ClassifyID = provinceNum;
    }
    public int getCityNum() {
        return CityNum;
    }
    public void setCityNum(int cityNum) {
        CityNum = cityNum;
    }

    //邮箱是否包邮
    private boolean IsFreeMail;


    //排序号
    private int SortNo;
    public int getSortNo() {
        return SortNo;
    }
    public void setSortNo(int sortNo) {
        SortNo = sortNo;
    }


    private boolean IsTuiJian;
    public boolean isTuiJian() {
        return IsTuiJian;
    }
    public void setTuiJian(boolean tuiJian) {
        IsTuiJian = tuiJian;
    }

    private int EvaluateCount;
    private List<PicList> piclist;

    public List<ProductGategory> getList() {
        return list;
    }

    public void setList(List<ProductGategory> list) {
        this.list = list; //属性列表
    }

    public int getEvaluateCount() {
        return EvaluateCount;
    }

    public void setEvaluateCount(int evaluateCount) {
        EvaluateCount = evaluateCount; //评论数量
    }

    public List<PicList> getPiclist() {
        return piclist;
    }

    public void setPiclist(List<PicList> piclist) {
        this.piclist = piclist;//附图
    }

    /**
     * One extra product picture. Its ProductID is its own field and may differ from the enclosing
     * Goods' ProductID unless the code filling piclist keeps them equal; IsDefault is a plain
     * flag, and nothing here limits it to one picture per list.
     */
    public static class PicList implements Serializable {
        private int PicNum;
        private int ProductID;
        private String PicUrl;
        private String PicPath;

        private boolean IsDefault;

        public int getPicNum() {
            return PicNum;
        }

        public void setPicNum(int picNum) {
            PicNum = picNum;
        }

        public int getProductNum() {
            return ProductID;
        }

        public void setProductNum(int productNum) {
            ProductID = productNum;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String picUrl) {
            PicUrl = picUrl;
        }

        public String getPicPath() {
            return PicPath;
        }

        public void setPicPath(String picPath) {
            PicPath = picPath;
        }

        public boolean isDefault() {
            return IsDefault;
        }

        public void setDefault(boolean aDefault) {
            IsDefault = aDefault;
        }
    }
    //城市内容
    private String CityContent;
    public String getCityContent() {
        return CityContent;
    }
    public void setCityContent(String cityContent) {
        CityContent = cityContent;
    }
    //分类名称（兼作省份内容）
    private String ClassifyName;
    public String getProvinceContent() {
        return ClassifyName;
    }
    /**
     * Writes ClassifyName, not the ProvinceContent field below. Java picks the overload at compile
     * time by the argument's declared type: a String or a null literal lands here, so
     * setProvinceContent("x") makes getClassifyName return "x".
     */
    public void setProvinceContent(String provinceContent) {
        ClassifyName = provinceContent;
    }

    public boolean isFreeMail() {return IsFreeMail;}
    public void setFreeMail(boolean freeMail) {
        IsFreeMail = freeMail;
    }

    /**
     * Kept apart from IsFreeMail; setFreeMail leaves this text unchanged, so both must be set when
     * the shipping rule changes.
     */
    private String IsIsFreeMailTxet;

    public String getIsIsFreeMailTxet() {return IsIsFreeMailTxet;}
    public void setIsIsFreeMailTxet(String isIsFreeMailTxet) {
        IsIsFreeMailTxet = isIsFreeMailTxet;
    }

    //产品销售量
    private int Sales;
    public int getSales() {
        return Sales;
    }
    public void setSales(int sales) {
        Sales = sales;
    }




    /**
     * DeliveryFee and IsDiscount are stored as given; no method combines them with Price or
     * SalePrice.
     */
    private double DeliveryFee;
    private boolean IsDiscount;

    public int getProductID() {
        return ProductID;
    }

    public void setProductID(int productID) {
        ProductID = productID;
    }

    public int getClassifyID() {
        return ClassifyID;
    }

    public void setClassifyID(int classifyID) {
        ClassifyID = classifyID;
    }

    public String getClassifyName() {
        return ClassifyName;
    }

    public void setClassifyName(String classifyName) {
        ClassifyName = classifyName;
    }

    public double getDeliveryFee() {
        return DeliveryFee;
    }

    public void setDeliveryFee(double deliveryFee) {
        DeliveryFee = deliveryFee;
    }

    public boolean isDiscount() {
        return IsDiscount;
    }

    public void setDiscount(boolean discount) {
        IsDiscount = discount;
    }

    //省份内容
    private Object ProvinceContent;
    /**
     * Chosen only when the argument's declared type is not String, such as an Object variable; it
     * writes ProvinceContent, which no getter here returns.
     */
    public void setProvinceContent(Object provinceContent) {
        ProvinceContent = provinceContent;
    }
}
