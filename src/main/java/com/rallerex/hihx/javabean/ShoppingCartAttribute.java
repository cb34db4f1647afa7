/*
 * Holds one attribute choice attached to a cart row as serializable data: numeric identifiers plus
 * the display names for the attribute and its value.
 */
package com.rallerex.hihx.javabean;

import java.io.Serializable;

/**
* @Description: 购物车
*/
public class ShoppingCartAttribute implements Serializable {
    private int AttributesID;//属性编号
    private int AttributesDetailID;//属性详细编号
    private int CANumber;//属性Id
    private int SCNumber;//购物车详细Id
    private String AttributeName;//参数名称
    private String ValueName;//属性名称

    /**
     * Accessor names differ from the fields: getAttributeNum and setAttributeNum read and write
     * AttributesID, and the DetailNumber pair works on AttributesDetailID, so renaming a field
     * leaves the accessor names unchanged.
     */
    public int getAttributeNum() {
        return AttributesID;
    }

    public void setAttributeNum(int attributeNum) {
        AttributesID = attributeNum;
    }

    public int getDetailNumber() {
        return AttributesDetailID;
    }

    public void setDetailNumber(int detailNumber) {
        AttributesDetailID = detailNumber;
    }

    public int getCANumber() {
        return CANumber;
    }

    public void setCANumber(int CANumber) {
        this.CANumber = CANumber;
    }

    public int getSCNumber() {
        return SCNumber;
    }

    public void setSCNumber(int SCNumber) {
        this.SCNumber = SCNumber;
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

    /**
     * Labels the two differently named fields by their accessor names, AttributeNum and
     * DetailNumber, matching what callers see.
     */
    @Override
    public String toString() {
        return "ShoppingCartAttribute{" +
                "AttributeNum=" + AttributesID +
                ", DetailNumber=" + AttributesDetailID +
                ", CANumber=" + CANumber +
                ", SCNumber=" + SCNumber +
                ", AttributeName='" + AttributeName + '\'' +
                ", ValueName='" + ValueName + '\'' +
                '}';
    }
}
