/*
 * Returns the child areas of a parent id from Areainfo.db in the app's files directory, opening
 * the file read-only on every call and closing the cursor and database before returning.
 */
package com.rallerex.hihx.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rallerex.hihx.javabean.Areainfo;
import com.rallerex.hihx.utils.UIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取 files/Areainfo.db（SplashActivity 从 assets 拷贝）中的省市区
 * 表 Areainfo(AreaId, AreaName, ParentId)：省的 ParentId 为 1，市的为省，区的为市
 */
public class AreaInfoDao {

    /**
     * 父级 id 下的所有地区，没有时返回空列表
     */
    public static List<Areainfo> getAreaInfo(int parentId) {
        List<Areainfo> list = new ArrayList<>();
        File file = new File(UIUtils.getContext().getFilesDir(), "Areainfo.db");
        // NO_LOCALIZED_COLLATORS opens without locale collator setup, so the file needs no Android
        // locale metadata.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null,
                SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        // ParentId is bound as an argument; rows come back ordered by AreaId.
        Cursor cursor = db.rawQuery("SELECT AreaId, AreaName FROM Areainfo WHERE ParentId = ? ORDER BY AreaId",
                new String[]{String.valueOf(parentId)});
        while (cursor.moveToNext()) {
            list.add(new Areainfo(cursor.getInt(0), cursor.getString(1)));
        }
        cursor.close();
        db.close();
        return list;
    }
}
