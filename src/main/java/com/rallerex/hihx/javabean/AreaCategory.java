/*
 * Serializable tree of categories for an area. The outer record pairs area, city and classify
 * numbers with one category and a list of child entries, and each child again wraps a full
 * category. All classes are passive data with getters and setters. Nothing here builds, sorts or
 * checks the tree, so callers fill it and read it as is.
 */
package com.rallerex.hihx.javabean;

import java.io.Serializable;
import java.util.List;

public class AreaCategory implements Serializable{

    private int AreaNum;
    private int CityNum;
    private int ClassifyNum;
    /**
     * The area's own category is a separate instance from any category inside Children, and
     * nothing keeps the two in step.
     */
    private CategorBean Categor;
    /**
     * Null until set; getChildren returns the stored list reference itself, so changes made
     * through it show up in this object.
     */
    private List<ChildrenBean> Children;

    public int getAreaNum() {
        return AreaNum;
    }

    public void setAreaNum(int AreaNum) {
        this.AreaNum = AreaNum;
    }

    public int getCityNum() {
        return CityNum;
    }

    public void setCityNum(int CityNum) {
        this.CityNum = CityNum;
    }

    public int getClassifyNum() {
        return ClassifyNum;
    }

    public void setClassifyNum(int ClassifyNum) {
        this.ClassifyNum = ClassifyNum;
    }

    public CategorBean getCategor() {
        return Categor;
    }

    public void setCategor(CategorBean Categor) {
        this.Categor = Categor;
    }

    public List<ChildrenBean> getChildren() {
        return Children;
    }

    public void setChildren(List<ChildrenBean> Children) {
        this.Children = Children;
    }

    /**
     * Category record reused both at the top level and inside each child; being static, it can be
     * created and serialized without an AreaCategory instance.
     */
    public static class CategorBean implements Serializable{

        private int Number;
        private int PicID;
        private String PicName;
        private String PicUrl;
        private String CategoryName;
        private int ParentCategory;
        private String Remark;
        private boolean MallShow;
        private boolean IndexShow;
        /**
         * SortNo is only stored; any ordering by it is left to whoever reads the data.
         */
        private int SortNo;
        /**
         * Children and list are typed as Object, so any value fits; default serialization of this
         * bean throws NotSerializableException if either holds an object that is not Serializable.
         */
        private Object Children;
        private Object list;

        public int getNumber() {
            return Number;
        }

        public void setNumber(int Number) {
            this.Number = Number;
        }

        public int getPicID() {
            return PicID;
        }

        public void setPicID(int PicID) {
            this.PicID = PicID;
        }

        public Object getPicName() {
            return PicName;
        }

        public void setPicName(String PicName) {
            this.PicName = PicName;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String PicUrl) {
            this.PicUrl = PicUrl;
        }

        public String getCategoryName() {
            return CategoryName;
        }

        public void setCategoryName(String CategoryName) {
            this.CategoryName = CategoryName;
        }

        public int getParentCategory() {
            return ParentCategory;
        }

        public void setParentCategory(int ParentCategory) {
            this.ParentCategory = ParentCategory;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public boolean isMallShow() {
            return MallShow;
        }

        public void setMallShow(boolean MallShow) {
            this.MallShow = MallShow;
        }

        public boolean isIndexShow() {
            return IndexShow;
        }

        public void setIndexShow(boolean IndexShow) {
            this.IndexShow = IndexShow;
        }

        public int getSortNo() {
            return SortNo;
        }

        public void setSortNo(int SortNo) {
            this.SortNo = SortNo;
        }

        public Object getChildren() {
            return Children;
        }

        public void setChildren(Object Children) {
            this.Children = Children;
        }

        public Object getList() {
            return list;
        }

        public void setList(Object list) {
            this.list = list;
        }
    }

    /**
     * Child entry holding a detail number, an area number, a category number and a full
     * CategorBean. Nothing checks that AreaNum here equals the outer AreaNum or that CategoryNum
     * matches Categor.getNumber().
     */
    public static class ChildrenBean implements Serializable{

        private int DetailNum;
        private int AreaNum;
        private int CategoryNum;
        private CategorBean Categor;

        public int getDetailNum() {
            return DetailNum;
        }

        public void setDetailNum(int DetailNum) {
            this.DetailNum = DetailNum;
        }

        public int getAreaNum() {
            return AreaNum;
        }

        public void setAreaNum(int AreaNum) {
            this.AreaNum = AreaNum;
        }

        public int getCategoryNum() {
            return CategoryNum;
        }

        public void setCategoryNum(int CategoryNum) {
            this.CategoryNum = CategoryNum;
        }

        public CategorBean getCategor() {
            return Categor;
        }

        public void setCategor(CategorBean Categor) {
            this.Categor = Categor;
        }
    }
}
