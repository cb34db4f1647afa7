/*
 * Holds one province row as seven Serializable fields, with plain getters and setters and no
 * logic.
 */
package com.rallerex.hihx.javabean;

import java.io.Serializable;

public class Province implements Serializable {
    private int ID;
    private int ProvinceNum;
    private String ProvinceContent;
    private int SortNo;
    /**
     * RowCnt, RowNo and RowState are stored as given. Nothing here computes them or checks them
     * against each other, so RowNo can exceed RowCnt if a caller sets it that way.
     */
    private int RowCnt;
    private int RowNo;
    private int RowState;

    public int getID() {
        return ID;
    }

    public void setID(int iD) {
        ID = iD;
    }

    public int getProvinceNum() {
        return ProvinceNum;
    }

    public void setProvinceNum(int provinceNum) {
        ProvinceNum = provinceNum;
    }

    public String getProvinceContent() {
        return ProvinceContent;
    }

    public void setProvinceContent(String provinceContent) {
        ProvinceContent = provinceContent;
    }

    public int getSortNo() {
        return SortNo;
    }

    public void setSortNo(int sortNo) {
        SortNo = sortNo;
    }

    public int getRowCnt() {
        return RowCnt;
    }

    public void setRowCnt(int rowCnt) {
        RowCnt = rowCnt;
    }

    public int getRowNo() {
        return RowNo;
    }

    public void setRowNo(int rowNo) {
        RowNo = rowNo;
    }

    public int getRowState() {
        return RowState;
    }

    public void setRowState(int rowState) {
        RowState = rowState;
    }
}
