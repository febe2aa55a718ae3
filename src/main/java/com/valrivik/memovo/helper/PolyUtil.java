package com.valrivik.memovo.helper;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PolyUtil {

    /**
     * Decodes a polyline that was encoded using the Google Maps method.
     *
     * @param polyline the polyline encoded using Google Maps method.
     *
     * @return the list of coordinates decoded from the polyline.
     */
    public static List<LatLng> decode(final String polyline) {

        int len = polyline.length();
        int index = 0;
        List<LatLng> decoded = new ArrayList<LatLng>();
        int lat = 0;
        int lng = 0;

        while (index < len) {

            int b;
            int shift = 0;
            // Starting at 1 and subtracting 64 rather than 63 gives the same sum as masking 5-bit
            // chunks; a chunk of 0x1f or more means another follows.
            int result = 1;

            do {

                b = polyline.charAt(index++) - 63 - 1;

                result += b << shift;
                shift += 5;

            } while (b >= 0x1f);

            // Odd low bit means negative; values are deltas from the previous point.
            lat += (result & 1) != 0 ? ~(result >> 1) : (result >> 1);

            shift = 0;
            result = 1;

            do {

                b = polyline.charAt(index++) - 63 - 1;

                result += b << shift;
                shift += 5;

            } while (b >= 0x1f);

            lng += (result & 1) != 0 ? ~(result >> 1) : (result >> 1);

            decoded.add(new LatLng((lat * 1e-5), (lng * 1e-5)));

        }

        return decoded;

    }

}
