/*
 * Immutable area id and name built by AreaInfoDao per row; passing AreaId back as the parent id
 * lists its children.
 */
package com.rallerex.hihx.javabean;

/**
 * Areainfo.db 中的一个地区（省、市或区）
 */
public class Areainfo {

    private int AreaId;
    private String AreaName;

    public Areainfo(int areaId, String areaName) {
        AreaId = areaId;
        AreaName = areaName;
    }

    public int getAreaId() {
        return AreaId;
    }

    public String getAreaName() {
        return AreaName;
    }
}
