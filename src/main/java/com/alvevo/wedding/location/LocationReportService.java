/*
 * Builds a parameter map from whichever location fields are non-null and posts it once as JSON,
 * through an engine from HttpEngineFactory, with an empty response handler. Each call creates its
 * own map, request and engine, so calls share no state.
 */
package com.alvevo.wedding.location;

import com.zenredex.lib.net.HttpEngineFactory;
import com.zenredex.lib.net.IHttpEngine;
import com.zenredex.lib.net.RequestListener;
import com.zenredex.lib.net.request.IRequest;
import com.zenredex.lib.net.response.IResponse;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public final class LocationReportService {
    public final void reportLocation(@Nullable String location, @Nullable String province, @Nullable String city, @Nullable String district, @Nullable String street, @Nullable Double longitude, @Nullable Double latitude) {
        // Only non-null arguments become entries, so missing fields are absent from the map rather
        // than sent as null; e.g. passing only city and latitude yields two keys.
        Map param = new HashMap<>();
        if (location != null) {
            param.put("location", location);
        }

        if (province != null) {
            param.put("province", province);
        }

        if (city != null) {
            param.put("city", city);
        }

        if (district != null) {
            param.put("district", district);
        }

        if (street != null) {
            param.put("street", street);
        }

        if (longitude != null) {
            param.put("longitude", longitude.doubleValue());
        }

        if (latitude != null) {
            param.put("latitude", latitude.doubleValue());
        }

        // The map is passed as built; its keys match the argument names.
        LocationReportRequest request = new LocationReportRequest(param);
        IHttpEngine engine = HttpEngineFactory.create();
        engine.setRequest(request);
        // the report result is ignored
        engine.setRequestListener(new RequestListener() {
            @Override
            public final void onResponse(IRequest request, IResponse response) {}
        });
        engine.postJson();
    }
}
