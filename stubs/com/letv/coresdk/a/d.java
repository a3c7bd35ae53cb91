// Stand-in for the TV billing SDK's request callback (com.letv.coresdk.a.d); the SDK can't be had.
package com.letv.coresdk.a;

public interface d {

    /** Answer of a request: code, message, raw text (null here) and the parsed Response. */
    void callback(int code, String message, String raw, Object response);
}
