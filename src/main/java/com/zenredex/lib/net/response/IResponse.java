package com.zenredex.lib.net.response;

/**
 * Outcome of one request: the HTTP status code (or a negative engine code), its message, the raw
 * body text and the object the request parsed from it.
 */
public interface IResponse {
    int getCode();
    void setCode(int code);
    String getMessage();
    void setMessage(String message);
    String getBody();
    void setBody(String body);
    Object getData();
    void setData(Object data);
}
