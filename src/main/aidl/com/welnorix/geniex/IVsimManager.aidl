package com.welnorix.geniex;

import com.welnorix.geniex.ICallback;
import com.welnorix.geniex.IVsimStateListener;

// The GenieX app's vSIM service.
interface IVsimManager {
    void registerListener(IVsimStateListener listener);
    void unRegisterListener(IVsimStateListener listener);
    String getState();
    int enableVsim(boolean enable);
    void handShake();
    String getMaintenance();
    String getUserInfo();
    void login(String appId, int sdk, String cc, String phone, String passOrCaptcha, int type, ICallback cb);
    void register(String appId, int sdk, String cc, String phone, String pass, String captcha, ICallback cb);
    String getSimSlot();
    void setSimSlot(int slot);
    void stats(String event, String json);
}
