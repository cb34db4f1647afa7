/*
 * Copies the bundled Areainfo.db asset into the app's files directory, then walks
 * AreaInfoDao.getAreaInfo down three levels (provinces, cities, districts) to check that every
 * level is filled and that the first entries come in a known order.
 */
package com.rallerex.hihx.dao;

import android.content.Context;

import com.rallerex.hihx.javabean.Areainfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The three levels of the address picker, read from the database that the splash copies.
 */
@RunWith(RobolectricTestRunner.class)
public class AreaInfoDaoTest {

    @Test
    public void everyProvinceHasCitiesAndEveryCityHasDistricts() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The DAO reads the copy in the files directory, not the asset, so the copy is made before
        // any query.
        InputStream in = context.getAssets().open("Areainfo.db");
        FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "Areainfo.db"));
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        in.close();
        out.close();

        // Passing 1 yields the provinces; passing a province's AreaId yields its cities, and
        // passing a city's AreaId yields its districts.
        List<Areainfo> provinces = AreaInfoDao.getAreaInfo(1);
        assertEquals("广东省", provinces.get(0).getAreaName());
        assertTrue(provinces.size() >= 4);
        for (Areainfo province : provinces) {
            List<Areainfo> cities = AreaInfoDao.getAreaInfo(province.getAreaId());
            assertFalse(province.getAreaName(), cities.isEmpty());
            for (Areainfo city : cities) {
                assertFalse(city.getAreaName(), AreaInfoDao.getAreaInfo(city.getAreaId()).isEmpty());
            }
        }
        assertEquals("广州市", AreaInfoDao.getAreaInfo(provinces.get(0).getAreaId()).get(0).getAreaName());
        // An id with no children gives an empty list, not null or an exception.
        assertTrue(AreaInfoDao.getAreaInfo(-5).isEmpty());
    }
}
