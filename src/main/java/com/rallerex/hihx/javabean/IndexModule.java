/*
 * Groups a list of GoodsDetail entries under one index id, module text and code; unlike
 * GoodsDetail it does not implement Serializable.
 */
package com.rallerex.hihx.javabean;

import java.util.List;

public class IndexModule {
    private int IndexID;
    private String IndexModule;
    private String IndexCode;
    /**
     * The field shares its name with the java.util.List type; Java tells them apart by context, so
     * List<GoodsDetail> List compiles.
     */
    private List<GoodsDetail> List;

    public int getIndexID() {
        return IndexID;
    }

    public void setIndexID(int IndexID) {
        this.IndexID = IndexID;
    }

    public String getIndexModule() {
        return IndexModule;
    }

    public void setIndexModule(String indexModule) {
        this.IndexModule = indexModule;
    }

    public String getIndexCode() {
        return IndexCode;
    }

    public void setIndexCode(String IndexCode) {
        this.IndexCode = IndexCode;
    }

    public List<GoodsDetail> getList() {
        return List;
    }

    public void setList(List<GoodsDetail> List) {
        this.List = List;
    }
}
