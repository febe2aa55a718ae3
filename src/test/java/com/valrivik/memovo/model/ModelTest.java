/*
 * Plain JUnit checks with no Android runner. item() builds a TransitItem from a Transit given a
 * waiting time, a stop distance and a number of departures, and time() builds an hour and minute
 * pair. The remaining tests build favourites, the user's favourite text and timetables directly.
 */
package com.valrivik.memovo.model;

import com.valrivik.imsconnection.models.SimpleTime;
import com.valrivik.imsconnection.models.Transit;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Rules of the app's models: arrival states, favourite titles, the timetable's hours. */
public class ModelTest {

    private static TransitItem item(int waitingTime, int stopDistance, int departures) {
        // nCopies repeats one SimpleTime object, since only the number of departures matters here.
        // The ArrayList wrap gives a modifiable list.
        List<SimpleTime> times = new ArrayList<SimpleTime>(Collections.nCopies(departures, new SimpleTime()));
        return new TransitItem(new Transit(waitingTime, stopDistance, -1, null, null, times));
    }

    private static SimpleTime time(String hour, String minute) {
        SimpleTime time = new SimpleTime();
        time.setHour(hour);
        time.setMinute(minute);
        return time;
    }

    @Test
    public void arrivalStatesFollowWaitingTimeStopDistanceAndDepartures() {
        // Realtime needs both the waiting time and the stop distance to be known: a -1 in either
        // turns it off.
        assertTrue(item(5, 2, 0).isRealtime());
        assertFalse(item(5, -1, 0).isRealtime());
        assertFalse(item(-1, 2, 0).isRealtime());

        // A wait of 1 with a distance of 1 counts as arriving; raising either value to 2 does not.
        assertTrue(item(1, 1, 0).isArriving());
        assertFalse(item(2, 0, 0).isArriving());
        assertFalse(item(1, 2, 0).isArriving());

        // Near holds at 3 and 3; a 4 in either value fails even when the other is 0.
        assertTrue(item(3, 3, 0).isNear());
        assertFalse(item(4, 0, 0).isNear());
        assertFalse(item(0, 4, 0).isNear());

        // With both values at -1, the item is offline when departures are listed and not monitored
        // when there are none. A realtime item is neither.
        TransitItem offline = item(-1, -1, 2);
        assertTrue(offline.isOffline());
        assertFalse(offline.isNotMonitored());
        TransitItem notMonitored = item(-1, -1, 0);
        assertTrue(notMonitored.isNotMonitored());
        assertFalse(notMonitored.isOffline());
        assertFalse(item(5, 2, 0).isNotMonitored());
        assertFalse(item(5, 2, 2).isOffline());
    }

    @Test
    public void favouriteTitlesUseTheCustomNameWhenThereIsOne() {
        Favourite favourite = new Favourite("Piazza Venezia", "71007");
        assertEquals("Piazza Venezia", favourite.getHeadline());
        assertEquals("71007", favourite.getSubhead());

        favourite.setCustomName("Office");
        assertEquals("Office", favourite.getHeadline());
        // Once a custom name takes the headline, the subhead joins the id and the stop name with "
        // - ".
        assertEquals("71007 - Piazza Venezia", favourite.getSubhead());

        // Setting the custom name to null brings back the plain headline and subhead.
        favourite.setCustomName(null);
        assertEquals("Piazza Venezia", favourite.getHeadline());
        assertEquals("71007", favourite.getSubhead());

        Favourite plain = new Favourite("Venezia", "71007");
        // Equality and the hash go by id: a favourite with another name but id 71007 equals this
        // one and is found in a HashSet.
        assertEquals(plain, favourite);
        assertTrue(new HashSet<Favourite>(Arrays.asList(plain)).contains(favourite));
    }

    @Test
    public void facebookUserFavouritesGoToJsonTextAndBack() {
        Favourite office = new Favourite("Termini", "74005");
        office.setCustomName("Office");
        office.setLat(41.9007);
        office.setLng(12.4995);
        UserFacebook user = UserFacebook.getInstance();
        user.setListFavourites(Arrays.asList(new Favourite("Piazza Venezia", "71007"), office));

        // The text starts with the favourites key and lists name before id. The whole text serves
        // as the failure message.
        assertTrue(user.getFavourites(), user.getFavourites().startsWith("{\"favourites\":[{\"name\":\"Piazza Venezia\",\"id\":\"71007\""));
        List<Favourite> back = user.getListFavourites();
        // The round trip keeps the order, the custom name with its subhead, and the coordinates
        // exactly, hence the zero delta.
        assertEquals(2, back.size());
        assertEquals("71007", back.get(0).getId());
        assertEquals("Office", back.get(1).getHeadline());
        assertEquals("74005 - Termini", back.get(1).getSubhead());
        assertEquals(12.4995, back.get(1).getLng(), 0);
    }

    @Test
    public void departuresAreGroupedByHourInFirstSeenOrder() {
        DepartureTimeTable table = new DepartureTimeTable(Arrays.asList(
                time("8", "05"), time("9", "10"), time("8", "40"), time("7", "00")));
        // getTime is called twice to show that a repeated call returns the same three rows rather
        // than adding them again.
        table.getTime();
        List<DepartureTimeModelAdapter> rows = table.getTime();

        // Hours keep their first-seen order (8, 9, 7), not numeric order. Minutes keep their order
        // within an hour, so 8 gets 05 and then 40.
        assertEquals(3, rows.size());
        assertEquals("8", rows.get(0).getHour());
        assertEquals(Arrays.asList("05", "40"), rows.get(0).getMinutes());
        assertEquals("9", rows.get(1).getHour());
        assertEquals(Arrays.asList("10"), rows.get(1).getMinutes());
        assertEquals("7", rows.get(2).getHour());
        assertEquals(Arrays.asList("00"), rows.get(2).getMinutes());
    }
}
