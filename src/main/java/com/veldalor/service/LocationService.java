/*
 * Wraps one Baidu LocationClient. The constructor applies the cached default option, listeners are
 * added to and removed from the client, and start and stop run it. Setting a new option stops a
 * running client first.
 */
package com.veldalor.service;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * One location client for the whole app; screens register their listeners and start it.
 */
public class LocationService {
    private LocationClient client;
    private LocationClientOption mOption;

    public LocationService(Context context) {
        client = new LocationClient(context);
        client.setLocOption(getOption());
    }

    public void registerListener(BDAbstractLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    public void setLocationOption(LocationClientOption option) {
        // Stops a running client before applying the option and does not restart it, so callers
        // must call start again afterwards.
        if (client.isStarted()) {
            client.stop();
        }
        client.setLocOption(option);
    }

    /**
     * 默认定位参数：高精度，返回地址信息
     */
    public LocationClientOption getOption() {
        // Built once and cached, so every later call returns the same object and any change to it
        // is shared.
        if (mOption == null) {
            mOption = new LocationClientOption();
            mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            // Locations are reported in bd09ll coordinates.
            mOption.setCoorType("bd09ll");
            mOption.setIsNeedAddress(true);
        }
        return mOption;
    }

    public void start() {
        // Guards against starting twice; stop has no such check.
        if (!client.isStarted()) {
            client.start();
        }
    }

    public void stop() {
        client.stop();
    }
}
