/*
 * Matches come from the platform Geocoder instead of AMap's search service, and the query's city
 * is never read, so unlike AMap the search is not narrowed to that city.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AMap search SDK com.amap.api.services.geocoder.GeocodeSearch. The query goes to
 * android.location.Geocoder on a background thread; the matches (possibly none) are reported on the
 * main thread with AMap's codes: 1000 success, 1806 network error, 1901 invalid parameter.
 */
public class GeocodeSearch {
    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Geocoder geocoder = new Geocoder(context);
                try {
                    if (Build.VERSION.SDK_INT >= 33) { // the blocking call is deprecated there and may wait a minute
                        geocoder.getFromLocationName(query.locationName, 10, new Geocoder.GeocodeListener() {
                            @Override
                            public void onGeocode(List<Address> list) {
                                report(list, 1000);
                            }

                            @Override
                            public void onError(String message) {
                                report(null, 1806);
                            }
                        });
                    } else {
                        report(geocoder.getFromLocationName(query.locationName, 10), 1000);
                    }
                } catch (IOException e) {
                    report(null, 1806);
                } catch (IllegalArgumentException e) {
                    report(null, 1901);
                }
            }
        }).start();
    }

    private void report(List<Address> list, final int rCode) {
        final List<GeocodeAddress> found = new ArrayList<>();
        if (list != null) {
            for (Address a : list) {
                found.add(new GeocodeAddress(new LatLonPoint(a.getLatitude(), a.getLongitude())));
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGeocodeSearched(new GeocodeResult(found), rCode);
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
