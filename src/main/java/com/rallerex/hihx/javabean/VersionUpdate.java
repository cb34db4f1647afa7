/*
 * Holds the details of one app release as serializable data: its id, path, type code and type
 * text, integer version, version name and update time. Accessors store and return values
 * unchanged, and any comparison against an installed version is left to callers.
 */
package com.rallerex.hihx.javabean;

import java.io.Serializable;

/**
* @Description: 升级
*/
public class VersionUpdate implements Serializable {
    private int AppID;
    private String AppPath;//路径
    private int AppType;
    private String AppTypeTxet;
    /**
     * AppVersion is an int that defaults to 0 when unset; it is kept separate from the text
     * AppVersionName.
     */
    private int AppVersion;//版本
    private String AppVersionName;//版本名称
    private String UpdateTime;//更新时间

    public int getAppID() {
        return AppID;
    }

    public void setAppID(int AppID) {
        this.AppID = AppID;
    }

    public String getAppPath() {
        return AppPath;
    }

    public void setAppPath(String AppPath) {
        this.AppPath = AppPath;
    }

    public int getAppVersion() {
        return AppVersion;
    }

    public void setAppVersion(int AppVersion) {
        this.AppVersion = AppVersion;
    }

    public int getAppType() {
        return AppType;
    }

    public void setAppType(int AppType) {
        this.AppType = AppType;
    }

    public String getAppTypeTxet() {
        return AppTypeTxet;
    }

    public void setAppTypeTxet(String AppTypeTxet) {
        this.AppTypeTxet = AppTypeTxet;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String UpdateTime) {
        this.UpdateTime = UpdateTime;
    }

    public String getAppVersionName() {
        return AppVersionName;
    }

    /**
     * Assigns without this. because the lowercase parameter name differs from the field, unlike
     * the other setters here.
     */
    public void setAppVersionName(String appVersionName) {
        AppVersionName = appVersionName;
    }

    /**
     * Prints every field except AppVersionName.
     */
    @Override
    public String toString() {
        return "VersionUpdate{" +
                "AppID=" + AppID +
                ", AppPath='" + AppPath + '\'' +
                ", AppVersion='" + AppVersion + '\'' +
                ", AppType=" + AppType +
                ", AppTypeTxet='" + AppTypeTxet + '\'' +

                ", UpdateTime='" + UpdateTime + '\'' +
                '}';
    }
}
