// Plain stand-in for the Baidu location SDK (a device service, not rebuilt): start() and each
// requestLocation() after it deliver one fix on the main thread to the registered listeners. The
// fix is the System property "location" ("lng,lat"), by default 113.324520,23.099994.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        deliver();
    }

    public void requestLocation() {
        if (started) {
            deliver();
        }
    }

    private void deliver() {
        String[] lngLat = System.getProperty("location", "113.324520,23.099994").split(",");
        final BDLocation location = new BDLocation(Double.parseDouble(lngLat[1].trim()), Double.parseDouble(lngLat[0].trim()));
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }
}
