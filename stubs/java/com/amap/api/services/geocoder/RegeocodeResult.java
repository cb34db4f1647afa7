package com.amap.api.services.geocoder;

/** Stand-in for AMap search SDK com.amap.api.services.geocoder.RegeocodeResult; reverse geocoding is never done here. */
public class RegeocodeResult {
}
