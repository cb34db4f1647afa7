package com.amap.api.services.geocoder;

import java.util.List;

/** Stand-in for AMap search SDK com.amap.api.services.geocoder.GeocodeResult (the matches of a query). */
public class GeocodeResult {
    private final List<GeocodeAddress> addresses;

    GeocodeResult(List<GeocodeAddress> addresses) {
        this.addresses = addresses;
    }

    public List<GeocodeAddress> getGeocodeAddressList() {
        return addresses;
    }
}
