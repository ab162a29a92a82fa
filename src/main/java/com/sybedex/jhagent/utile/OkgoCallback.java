package com.sybedex.jhagent.utile;

/**
 * OkgoRequest 的回调；只有 onSuccess 必须实现，其余默认什么都不做
 */
public abstract class OkgoCallback {

    /**
     * code 为 1000 时调用，result 是整个返回的 json，msg 是其中的 "msg"
     */
    public abstract void onSuccess(String result, String msg);

    /**
     * The failure hooks do nothing unless overridden, so an unhandled failure is silent.
     */
    public void onFaild(String msg) {
    }

    public void onFaildCode(String code, String msg) {
    }

    public void onFaildJson(String json) {
    }

    /**
     * 请求结束后调用，成功失败都会走
     */
    public void after() {
    }
}
