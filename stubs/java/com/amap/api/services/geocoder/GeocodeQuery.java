package com.amap.api.services.geocoder;

/** Stand-in for AMap search SDK com.amap.api.services.geocoder.GeocodeQuery (address text and city). */
public class GeocodeQuery {
    final String locationName, city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }
}
