// Plain stand-in for the Baidu map SDK (a map renderer, not rebuilt): a plain view that draws no
// map, only its markers as coloured circles placed around the map centre (one colour per icon).
// A tap near a marker, or a performClick (at the last tap, else at the centre), hands that marker
// to the marker-click listener.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
    private static final int[] COLORS = {Color.rgb(0xE5, 0x39, 0x35), Color.rgb(0x1E, 0x88, 0xE5), Color.rgb(0x43, 0xA0, 0x47)};
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private float tapX = Float.NaN;
    private float tapY;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 10 * getResources().getDisplayMetrics().density;
        setBackgroundColor(Color.rgb(0xE8, 0xEE, 0xE4));
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Empty in this stub, unlike the Baidu SDK, where onResume and onPause resume and pause the
     * map's rendering and are called from the activity's lifecycle.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.markers.clear();
    }

    /** Screen point of a position: the zoom gives 256 * 2^zoom pixels per 360 degrees. */
    private float[] toScreen(LatLng position) {
        LatLng center = map.center != null ? map.center : map.markers.isEmpty() ? position : map.markers.get(0).getPosition();
        // Latitude maps linearly to y here, while the Baidu map uses a Mercator projection, so
        // markers far from the centre land at other heights than on the real map.
        double scale = 256 * Math.pow(2, map.zoom) / 360;
        return new float[]{(float) (getWidth() / 2f + (position.longitude - center.longitude) * scale),
                (float) (getHeight() / 2f - (position.latitude - center.latitude) * scale)};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<Integer> icons = new ArrayList<>();
        for (Marker marker : map.markers) {
            int icon = marker.icon == null ? 0 : marker.icon.resourceId;
            if (!icons.contains(icon)) {
                icons.add(icon);
            }
            float[] point = toScreen(marker.getPosition());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(COLORS[icons.indexOf(icon) % COLORS.length]);
            canvas.drawCircle(point[0], point[1], radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(radius / 4);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(point[0], point[1], radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            tapX = event.getX();
            tapY = event.getY();
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        float x = Float.isNaN(tapX) ? getWidth() / 2f : tapX;
        float y = Float.isNaN(tapX) ? getHeight() / 2f : tapY;
        tapX = Float.NaN;
        Marker nearest = null;
        float best = 2 * radius;
        for (Marker marker : map.markers) {
            float[] point = toScreen(marker.getPosition());
            float distance = (float) Math.hypot(point[0] - x, point[1] - y);
            if (distance <= best) {
                best = distance;
                nearest = marker;
            }
        }
        if (nearest != null && map.markerClickListener != null) {
            handled = map.markerClickListener.onMarkerClick(nearest) || handled;
        }
        return handled;
    }
}
