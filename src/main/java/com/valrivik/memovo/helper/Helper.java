package com.valrivik.memovo.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.valrivik.memovo.AppContract;
import com.valrivik.memovo.R;

import java.util.Calendar;

/**
 * Small shared utilities: keyboard, clock, distance, number check, links and mail.
 */
public class Helper {

    public static void closeSoftKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The hour of the day without a leading zero ("7", "14"), the form the timetable's hours come
     * in.
     */
    public static String currentHour() {
        return String.valueOf(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
    }

    /**
     * The minutes of the hour with two digits ("05", "42").
     */
    public static String currentMinutes() {
        return String.format("%02d", Calendar.getInstance().get(Calendar.MINUTE));
    }

    /**
     * Distance in whole metres between two points.
     */
    public static int getDistance(double lat1, double lng1, double lat2, double lng2) {
        float[] results = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        return (int) results[0];
    }

    /**
     * True for digits only: "12345" and "64" are numbers, "MA" and "" are not.
     */
    public static boolean isNumber(String text) {
        return text != null && text.matches("\\d+");
    }

    public static void linkTo(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }

    public static void sendEmail(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", AppContract.MAIL_URL, null));
        intent.putExtra(Intent.EXTRA_SUBJECT, AppContract.EXTRA_SUBJECT_MAIL);
        activity.startActivity(intent);
    }

    /**
     * Recommends the app to a friend with its store link.
     */
    public static void sendEmailFriend(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text, AppContract.MEMOVO_URL));
        activity.startActivity(intent);
    }
}
