// Stand-in for the TV billing SDK's request answer (the SDK can't be had).
package com.letv.tvos.intermodal.pay.model;

public class Response {

    private final int code;
    private final Object data;

    public Response(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
