/*
 * Supplies a default for every IRequest method, so subclasses override only what they need: no
 * caching, new empty header, parameter and download-file collections on each call, a new
 * Uri.Builder, the URL passed through unchanged, and both JSON parsers building a JSONObject.
 */
package com.zenredex.lib.net.request;

import android.net.Uri;

import com.google.gson.Gson;
import com.zenredex.lib.net.file.DownloadFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HttpRequest implements IRequest {

    protected String url;
    protected Gson gson = new Gson();

    @Override
    public boolean shouldCache() {
        return false;
    }

    @Override
    public Map<String, String> getHeaders() {
        return new HashMap<>();
    }

    @Override
    public Map<String, String> getParams() {
        return new HashMap<>();
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String transformUrl(String url) {
        return url;
    }

    @Override
    public Uri.Builder getUriBuilder() {
        return new Uri.Builder();
    }

    @Override
    public List<DownloadFile> getDownloadFiles() {
        return new ArrayList<>();
    }

    @Override
    public Object parseJson(String json) throws JSONException{
        return new JSONObject(json);
    }

    @Override
    public Object parseJsonBody(String json) throws JSONException{
        return new JSONObject(json);
    }
}
