package com.welnorix.geniex;

// State and progress pushed by the GenieX service.
interface IVsimStateListener {
    void onStateChange(String id, int status, int code);
    void onProgress(int progress);
}
