/*
 * Stand-in for Google Maps' SupportMapFragment (map renderer, not available here): a plain support
 * Fragment holding one GoogleMap. Its view draws no tiles, only a plain background with the
 * polylines, the markers' images and the my-location dot, placed by a simple Mercator projection
 * around the camera target (tilt and bearing ignored). A tap on a marker's image reaches the
 * marker click listener, any other tap the map click listener.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.util.List;

/**
 * A fragment showing a map.
 */
public class SupportMapFragment extends Fragment {

    private GoogleMap map;

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    /**
     * @return the map of this fragment, the same one for its whole life
     */
    public GoogleMap getMap() {
        if (map == null) {
            map = new GoogleMap(this);
        }
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new MapView(inflater.getContext(), getMap());
    }

    @Override
    public void onDestroy() {
        if (map != null && map.isMyLocationEnabled()) {
            map.setMyLocationEnabled(false);
        }
        super.onDestroy();
    }

    /**
     * Draws the map's content.
     */
    private static final class MapView extends View {

        private final GoogleMap map;
        private final float density;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final SparseArray<Bitmap> resourceBitmaps = new SparseArray<Bitmap>();

        MapView(Context context, GoogleMap map) {
            super(context);
            this.map = map;
            this.density = context.getResources().getDisplayMetrics().density;
        }

        private double worldSize() {
            return 256 * density * Math.pow(2, map.getCameraPosition().zoom);
        }

        private static double mercator(double latitude) {
            return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
        }

        private PointF toScreen(LatLng point) {
            LatLng target = map.getCameraPosition().target;
            double x = getWidth() / 2.0 + (point.longitude - target.longitude) / 360 * worldSize();
            double y = getHeight() / 2.0 - (mercator(point.latitude) - mercator(target.latitude)) / (2 * Math.PI) * worldSize();
            return new PointF((float) x, (float) y);
        }

        private Bitmap bitmapOf(Marker marker) {
            BitmapDescriptor icon = marker.getIcon();
            if (icon == null) {
                return null;
            }
            if (icon.getBitmap() != null) {
                return icon.getBitmap();
            }
            Bitmap bitmap = resourceBitmaps.get(icon.getResourceId());
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(getResources(), icon.getResourceId());
                resourceBitmaps.put(icon.getResourceId(), bitmap);
            }
            return bitmap;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(0xffe9e5dc);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            for (Polyline polyline : map.getPolylines()) {
                List<LatLng> points = polyline.getPoints();
                Path path = new Path();
                for (int i = 0; i < points.size(); i++) {
                    PointF p = toScreen(points.get(i));
                    if (i == 0) {
                        path.moveTo(p.x, p.y);
                    } else {
                        path.lineTo(p.x, p.y);
                    }
                }
                paint.setColor(polyline.getColor());
                paint.setStrokeWidth(polyline.getWidth());
                canvas.drawPath(path, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            for (Marker marker : map.getMarkers()) {
                PointF p = toScreen(marker.getPosition());
                Bitmap bitmap = bitmapOf(marker);
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, p.x - bitmap.getWidth() / 2f, p.y - bitmap.getHeight(), null);
                } else {
                    paint.setColor(0xffdb4437);
                    canvas.drawCircle(p.x, p.y - 8 * density, 8 * density, paint);
                }
            }
            Location location = map.getMyLocation();
            if (location != null) {
                PointF p = toScreen(new LatLng(location.getLatitude(), location.getLongitude()));
                paint.setColor(0xffffffff);
                canvas.drawCircle(p.x, p.y, 9 * density, paint);
                paint.setColor(0xff4285f4);
                canvas.drawCircle(p.x, p.y, 7 * density, paint);
            }
        }
    }
}
