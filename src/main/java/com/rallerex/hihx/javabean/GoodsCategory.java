/*
 * Describes one product category node as a serializable bean that also extends SelectedBean.
 * Categories nest through Children, each a GoodsCategory of its own, and each may carry a list of
 * GoodsItem attribute groups holding GoodsAttribute values, so one object can describe a whole
 * category subtree with its attributes. getCategoryName and getClassifyName read and write the
 * same ClassifyName field. ParentCategory and ParentID are two separate ints; setting one leaves
 * the other unchanged.
 */
package com.rallerex.hihx.javabean;

import java.io.Serializable;
import java.util.List;

public class GoodsCategory extends SelectedBean implements Serializable {
    //分类编号
    private int ClassifyID;
    public  int getClassifyID() {
        return ClassifyID;
    }
    public void setClassifyID(int number) {
        this.ClassifyID = number;
    }
    //图片标识号
    private int PicID;
    public int getPicID() {
        return PicID;
    }
    public void setPicID(int picID) {
        PicID = picID;
    }

    //图片名称
    private String PicName;
    public String getPicName() {
        return PicName;
    }
    public void setPicName(String picName) {
        PicName = picName;
    }

    //图片路径
    private String PicUrl;
    public String getPicUrl() {
        return PicUrl;
    }
    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    //产品分类名
    private String ClassifyName;
    /**
     * Same field as getClassifyName below; setCategoryName("Tea") makes both return "Tea".
     */
    public String getCategoryName() {

        return ClassifyName;
    }
    public void setCategoryName(String categoryName) {
        ClassifyName = categoryName;
    }
    //父分类
    private int ParentCategory ;
    /**
     * Independent of ParentID further down; code reading one will not see a value written only to
     * the other.
     */
    public int getParentCategory() {
        return ParentCategory;
    }

    public void setParentCategory(int parentCategory) {
        ParentCategory = parentCategory;
    }
    //备注
    private String Remark;
    public String getRemark() {
        return Remark;
    }
    public void setRemark(String remark) {
        Remark = remark;
    }

    /**
     * Plain flag, false by default; nothing here relates it to IndexShow.
     */
    private boolean MallShow;
    public boolean isMallShow() {
        return MallShow;
    }
    public void setMallShow(boolean mallShow) {
        MallShow = mallShow;
    }

    //首页展示
    private boolean IndexShow;
    public boolean isIndexShow() {
        return IndexShow;
    }
    public void setIndexShow(boolean indexShow) {
        IndexShow = indexShow;
    }
    //排序号
    private int SortNo;
    public int getSortNo() {
        return SortNo;
    }
    public void setSortNo(int sortNo) {
        SortNo = sortNo;
    }


    //子分类
    private List<GoodsCategory> Children;
    /**
     * Returns the stored list itself, null until setChildren runs; a leaf may hold either null or
     * an empty list.
     */
    public List<GoodsCategory> getChildren() {
        return Children;
    }
    public void setChildren(List<GoodsCategory> children) {
        this.Children = children;
    }



    /**
     * Prints ClassifyID under the label Number and ClassifyName under CategoryName. It calls
     * toString on Children and list, which recurse into every child and item, so output grows with
     * the whole subtree, and the child graph must have no cycle or the recursion overflows the
     * stack. A null list prints as null.
     */
    @Override
    public String toString() {
        return "GoodsCategory{" +
                "Number=" + ClassifyID +
                ", PicID=" + PicID +
                ", PicName='" + PicName + '\'' +
                ", PicUrl='" + PicUrl + '\'' +
                ", CategoryName='" + ClassifyName + '\'' +
                ", ParentCategory=" + ParentCategory +
                ", Remark='" + Remark + '\'' +
                ", MallShow=" + MallShow +
                ", IndexShow=" + IndexShow +
                ", SortNo=" + SortNo +
                ", Children=" + Children +
                ", list=" + list +
                '}';
    }
    private List<GoodsItem> list;
    public int getParentID() {
        return ParentID;
    }

    public void setParentID(int parentID) {
        ParentID = parentID;
    }

    private int ParentID;
    public List<GoodsItem> getList() {
        return list;
    }

    public void setList(List<GoodsItem> list) {
        this.list = list;
    }

    public String getClassifyName() {
        return ClassifyName;
    }

    public void setClassifyName(String classifyName) {
        ClassifyName = classifyName;
    }

    /**
     * Static nested, so it is built and serialized without a GoodsCategory. Number, CategoriesNum
     * and AttrNum are three separate ints with no link enforced among them or to the enclosing
     * category.
     */
    public static class GoodsItem implements Serializable{
        //内部属性号
        private int CategoriesNum;
        //属性号
        private int AttrNum;
        //属性名称
        private String AttributeName;
        private int Number;
        private List<GoodsAttribute> adlist;

        public int getNumber() {
            return Number;
        }

        public void setNumber(int number) {
            this.Number = number;
        }

        public int getCategoriesNum() {
            return  CategoriesNum;
        }

        public void setCategoriesNum(int categoriesNum) {
            this.CategoriesNum = categoriesNum;
        }

        public int getAttrNum() {
            return AttrNum;
        }

        public void setAttrNum(int attrNum) {
            this.AttrNum = attrNum;
        }

        public String getAttributeName() {
            return AttributeName;
        }

        public void setAttributeName(String attributeName) {
            this.AttributeName = attributeName;
        }

        public List<GoodsAttribute> getAdlist() {
            return adlist;
        }

        public void setAdlist(List<GoodsAttribute> adlist) {
            this.adlist = adlist;
        }

        @Override
        public String toString() {
            return "GoodsItem{" +
                    "Number=" + Number +
                    ", CategoriesNum=" + CategoriesNum +
                    ", AttrNum=" + AttrNum +
                    ", AttributeName='" + AttributeName + '\'' +
                    ", adlist=" + adlist +
                    '}';
        }
    }
    /**
     * One attribute value; its toString is what GoodsItem.toString shows for each adlist entry.
     */
    public static class GoodsAttribute implements Serializable{
        private int DetailNumber;
        private int AttributeNum;
        private String ValueName;
        public int getDetailNumber() {
            return  DetailNumber;
        }
        public void setDetailNumber(int detailNumber) {
            this.DetailNumber = detailNumber;
        }

        public int getAttributeNum() {
            return AttributeNum;
        }

        public void setAttributeNum(int attributeNum) {
            this.AttributeNum = attributeNum;
        }

        public String getValueName() {
            return ValueName;
        }

        public void setValueName(String valueName) {
            this.ValueName = valueName;
        }

        @Override
        public String toString() {
            return "GoodsAttribute{" +
                    "DetailNumber=" + DetailNumber +
                    ", AttributeNum=" + AttributeNum +
                    ", ValueName='" + ValueName + '\'' +
                    '}';
        }
    }
}
