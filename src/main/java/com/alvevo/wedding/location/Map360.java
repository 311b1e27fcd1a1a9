/*
 * Drives a QHLocationManager client to get a device location and store it. startLocation builds
 * the manager and option on first use and registers locationCallback on the main looper. Each
 * result is passed to the IO worker, which saves a fix that has an address into Location, reports
 * it with LocationReportService, and then posts to the main thread to notify cityChangedListener
 * and stop. stopLocation clears the manager, so the next startLocation builds a new one. A null
 * result or an error registers the callback again through startListening, at most once per
 * instance, and every event is also forwarded to locationListener.
 */
package com.alvevo.wedding.location;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bralefen.location.LocationLite;
import com.bralefen.utils.JobWorker;
import com.bralefen.utils.LivingLog;
import com.bralefen.utils.ThreadUtils;
import com.qihu.mobile.lbs.location.IQHLocationListener;
import com.qihu.mobile.lbs.location.LocAddress;
import com.qihu.mobile.lbs.location.QHLocation;
import com.qihu.mobile.lbs.location.QHLocationClientOption;
import com.qihu.mobile.lbs.location.QHLocationManager;

public class Map360 {
    /**
     * Used only to obtain the manager the first time startLocation runs.
     */
    private Context context;
    /**
     * Receives every raw result, error and status change after internal handling; when null, those
     * events are just not forwarded.
     */
    Map360LocationListener locationListener;
    private ILocationCityChangedListener cityChangedListener;

    public Map360(Context context) {
        this.context = context;
    }

    /**
     * Created lazily by startLocation and set back to null by stopLocation; its presence tells
     * startListening whether a retry is still possible.
     */
    private QHLocationManager locationManager;
    private QHLocationClientOption clientOption;


    public void setLocationListener(Map360LocationListener locationListener) {
        this.locationListener = locationListener;
    }


    /**
     * The manager and option are built only when no manager exists, so after stopLocation a fresh
     * pair is created; if a manager already exists, the callback is registered again with the
     * existing option.
     */
    public void startLocation() {
        if (locationManager == null) {
            QHLocationManager.i(true);
            locationManager = QHLocationManager.r(context);
            clientOption = new QHLocationClientOption();
            clientOption.u(true);
            clientOption.t(-1L);
        }
        // Results arrive on the main looper, and the callback hands them straight on to the IO
        // worker.
        locationManager.t(clientOption, locationCallback, Looper.getMainLooper());
    }


    /**
     * Nulling the manager makes the next startLocation rebuild it and makes startListening skip
     * its retry.
     */
    public void stopLocation() {
        if (locationManager != null) {
            locationManager.g();
            locationManager = null;
        }
    }

    /**
     * Guards the retry in startListening; it is set to true there, and once true, any later retry
     * does nothing.
     */
    boolean started = false;

    // requests updates once more after a failed or empty result
    private void startListening() {
        // A local copy keeps the null check and the call on the same object even if stopLocation
        // clears the field meanwhile.
        QHLocationManager manager = locationManager;
        // No retry happens if location was stopped, the option was never built, or a retry was
        // already made.
        if (manager != null && clientOption != null && !started) {
            manager.t(clientOption, locationCallback, Looper.getMainLooper());
            started = true;
        }
    }

    private IQHLocationListener locationCallback = new IQHLocationListener() {
        // location received; processed on an IO thread
        @Override
        public void b(QHLocation location1) {
            JobWorker.submit_IO(new JobWorker.Task<Void>() {
                @Override
                public Void doInBackground() {
                    handleLocation(location1);
                    return null;
                }
            });
        }

        private void handleLocation(QHLocation location) {
            // A null location skips storing and reporting and triggers the one-time retry, but it
            // is still forwarded to locationListener below.
            if (location != null) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                LocAddress address = location.getAddress();
                LivingLog.logDebug("Map360", "Map360 onProcessLocation latitude " + latitude + " longitude " + longitude + " address " + address);
                // Coordinates and address are saved only when the fix comes with an address; a fix
                // without one is logged and forwarded but changes nothing.
                if (address != null) {
                    LocationLite.setLongitude(longitude);
                    LocationLite.setLatitude(latitude);
                    String province = address.l();
                    // If the first province value is null or empty, the value from i() is used
                    // instead.
                    if (TextUtils.isEmpty(province)) {
                        province = address.i();
                    }

                    String city = address.h();
                    String district = address.k();
                    String detail = address.b();
                    String aoi = address.n();
                    // aoi defaults to an empty string because Java string concatenation would
                    // otherwise put the text null into the combined address.
                    if (aoi == null) {
                        aoi = "";
                    }
                    String streetSuffix = address.f();

                    // aoi is stored as the street and aoi plus the suffix as the address, e.g. aoi
                    // Park and suffix 12 give Park12; ip is null and so is saved as an empty
                    // string.
                    Location.saveAddress(province, city, district, aoi
                            , aoi + (streetSuffix == null ? "" : streetSuffix), null);
                    Location.saveDetail(detail);

                    LocationReportService reportService = new LocationReportService();
                    // The city is sent as both location and city, and aoi as street; the primitive
                    // coordinates are autoboxed, so both are always included.
                    reportService.reportLocation(city, province, city, district, aoi, longitude, latitude);
                    // The listener call and stopLocation run on the main thread; stopping here
                    // clears the manager after the first fix with an address, so further updates
                    // need a new startLocation.
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (cityChangedListener != null) {
                                // The values are read back from storage rather than from the
                                // locals, so the province is the fallback value when the first one
                                // was empty.
                                cityChangedListener.onCityChanged(Location.getProvince(), Location.getCity());
                            }
                            stopLocation();
                        }
                    });
                }
                LivingLog.logDebug("Map360", "location=" + location + ";   address=" + address);
            } else {
                startListening();
            }
            // This runs on the IO worker, not the main thread, and it runs for null and non-null
            // locations alike.
            if (locationListener != null) {
                locationListener.onLocationChanged(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // Status changes pass straight through, with no retry or change of state.
            if (locationListener != null) {
                locationListener.onStatusChanged(provider, status, extras);
            }

        }

        // location error
        @Override
        public void a(int errorCode) {
            // Errors use the same single retry as a null result, then the code is logged and
            // forwarded.
            startListening();
            Log.d("Map360", "onLocationError: " + errorCode);
            if (locationListener != null) {
                locationListener.onLocationError(errorCode);
            }

        }
    };

    /**
     * Observer for raw results; onLocationChanged can receive null and is called from the IO
     * worker.
     */
    public interface Map360LocationListener {

        void onLocationError(int errorCode);

        void onLocationChanged(QHLocation location);

        void onStatusChanged(String provider, int status, Bundle extras);
    }

    /**
     * Receives the stored province and city on the main thread after an address has been saved.
     */
    public interface ILocationCityChangedListener {
        void onCityChanged(String province, String city);
    }
}
