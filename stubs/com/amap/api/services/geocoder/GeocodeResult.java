// Plain stand-in for the AMap search service (not rebuilt); forward geocoding is never answered.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
