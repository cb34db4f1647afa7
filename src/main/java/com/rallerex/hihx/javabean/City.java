/*
 * Serializable flat record for one place entry: an ID, a CityNum, a FatherNum, display text, and
 * the same three row fields that Banner has. It holds no child list, so any hierarchy has to be
 * assembled by callers from these numbers.
 */
package com.rallerex.hihx.javabean;

import java.io.Serializable;

public class City  implements Serializable{

    /**
     * ID and CityNum are separate ints with their own accessors, and nothing here ties one to the
     * other.
     */
    private int ID;
    private int CityNum;
    private int FatherNum;
    private String CityContent;
    private int RowCnt;
    private int RowNo;
    private int RowState;

    public int getID() {
        return ID;
    }

    /**
     * Only this setter needs this., because the parameter name ID matches the field exactly.
     */
    public void setID(int ID) {
        this.ID = ID;
    }

    public int getCityNum() {
        return CityNum;
    }

    public void setCityNum(int cityNum) {
        CityNum = cityNum;
    }

    public int getFatherNum() {
        return FatherNum;
    }

    public void setFatherNum(int fatherNum) {
        FatherNum = fatherNum;
    }

    public String getCityContent() {
        return CityContent;
    }

    public void setCityContent(String cityContent) {
        CityContent = cityContent;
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
