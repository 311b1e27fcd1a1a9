/*
 * Plain mutable holder behind IResponse: each setter stores its argument unchecked and the
 * matching getter returns it as is. Until set, code is 0 and message, body and data are null.
 */
package com.zenredex.lib.net.response;

public class HttpResponse implements IResponse {

    private int code;
    private String message;
    private String body;
    /**
     * Untyped, so a reader must cast it to the type the request stored.
     */
    private Object data;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public void setBody(String body) {
        this.body = body;
    }

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public void setData(Object data) {
        this.data = data;
    }
}
