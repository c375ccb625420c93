/*
 * Stand-in for the Baidu location SDK's LocationClient (com.baidu.location), which no registry
 * serves. The device reports what the system properties location.city (optionally
 * location.province, else the city stands for its province as a municipality does, and
 * location.address) say: start() delivers one network fix (161) with them to every registered
 * listener on the main thread, or a failure (167) when location.city is unset.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        final BDLocation fix = new BDLocation();
        fix.city = System.getProperty("location.city");
        if (fix.city != null && !fix.city.isEmpty()) {
            fix.locType = BDLocation.TypeNetWorkLocation;
            fix.province = System.getProperty("location.province", fix.city);
            fix.addrStr = System.getProperty("location.address");
        } else {
            fix.city = null;
            fix.locType = BDLocation.TypeServerError;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            for (BDAbstractLocationListener l : new ArrayList<>(listeners)) {
                l.onReceiveLocation(fix);
            }
        });
    }

    public void stop() {
        started = false;
    }
}
