/*
 * Tests how GeocoderService and PositionService report their outcomes. Every callback and error
 * method appends a fixed label, or its own method name, to heard. Each test then compares the
 * latest entry with the expected label, and answer() advances the main looper and its clock until
 * a new entry arrives.
 */
package com.valrivik.memovo.location;

import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GeocoderServiceTest {

    /** The device's geocoder when the network is down. */
    @Implements(Geocoder.class)
    public static class OfflineGeocoder {
        @Implementation
        protected List<Address> getFromLocationName(String locationName, int maxResults) throws IOException {
            throw new IOException("offline");
        }
    }

    /** What reached the callback and the error listener, in order. */
    private final List<String> heard = new ArrayList<String>();

    private GeocoderService service() {
        GeocoderService service = new GeocoderService(RuntimeEnvironment.getApplication(), new GeocoderServiceError() {
            public void invalidLatLngUsed() { heard.add("invalid coordinates"); }
            public void serviceNotAvailable() { heard.add("service not available"); }
            public void noInternetConnection() { heard.add("no connection"); }
        });
        service.setGeocoderCallback(new GeocoderService.GeocoderCallback() {
            // Records the number of addresses and the first address line, separated by a space.
            public void onSuccess(List<Address> addresses) { heard.add(addresses.size() + " " + addresses.get(0).getAddressLine(0)); }
            public void onSuccessAddress(Address address) { heard.add(address.getAddressLine(0)); }
            public void noAddressFound() { heard.add("no address"); }
        });
        return service;
    }

    /** Runs the main looper, its clock too (name lookups answer after 500 ms), until the next answer. */
    private String answer() throws Exception {
        // Up to 200 rounds of 20 ms of real sleep and 100 ms of looper time give other threads
        // about 4 s, and delayed messages 20 s of clock. If nothing new arrives, the newest
        // earlier entry is returned. With heard empty, the get fails with an index error.
        int before = heard.size();
        for (int i = 0; i < 200 && heard.size() == before; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return heard.get(heard.size() - 1);
    }

    @Test
    @Config(shadows = OfflineGeocoder.class)
    public void aGeocoderWithoutNetworkIsReportedAsUnavailable() throws Exception {
        service().toAddress("Piazza Venezia");
        // The IOException from the shadowed geocoder reaches the error listener as
        // serviceNotAvailable.
        assertEquals("service not available", answer());
    }

    /** A position service whose errors are heard by name; its position is heard as "position". */
    private PositionService positions() {
        // The dynamic proxy implements every method of PositionServiceError with one handler that
        // records the method's name, so any error method called is heard by name.
        PositionService service = new PositionService(RuntimeEnvironment.getApplication(), (PositionServiceError) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{PositionServiceError.class}, (proxy, method, args) -> heard.add(method.getName())));
        service.setPositionCallBack(location -> heard.add("position"));
        return service;
    }

    @Test
    public void aConnectionThatNeedsTheUserIsReported() {
        // onConnectionFailed is called directly and reports at once, so heard is checked without
        // running the looper. A resolution-required result yields only genericPositionError.
        positions().onConnectionFailed(new ConnectionResult(ConnectionResult.RESOLUTION_REQUIRED));
        assertEquals("[genericPositionError]", heard.toString());
    }

    @Test
    public void gpsOnWithoutAFixIsReported() throws Exception {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // The GPS provider is on, but no location was simulated in this fresh application, so
        // there is no fix. The error comes through the looper, hence answer().
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        positions().getLastPosition();
        assertEquals("genericPositionError", answer());
    }
}
