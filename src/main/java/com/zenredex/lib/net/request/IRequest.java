/*
 * Contract for a request object: caching, headers, parameters, the URL and its rewriting, URI
 * building, files to download and parsing of JSON text.
 */
package com.zenredex.lib.net.request;

import android.net.Uri;

import com.zenredex.lib.net.file.DownloadFile;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

public interface IRequest {
    boolean shouldCache();
    Map<String, String> getHeaders();
    Map<String, String> getParams();
    void setUrl(String url);
    String transformUrl(String url);
    Uri.Builder getUriBuilder();
    List<DownloadFile> getDownloadFiles();
    Object parseJson(String json) throws JSONException;
    Object parseJsonBody(String json) throws JSONException;
}
