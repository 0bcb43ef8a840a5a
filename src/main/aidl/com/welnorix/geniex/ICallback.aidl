package com.welnorix.geniex;

// Result of a login or register call made to the GenieX service.
interface ICallback {
    void onSuccess(String data);
    void onFail(int code, String reason);
}
