/*
 * Pulls resultStatus and result out of a raw pay or auth result map and ignores any other keys. A
 * null map or an absent key leaves that getter returning null.
 */
package com.sybedex.jhagent.utile;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝支付、授权返回的结果；resultStatus 为 "9000" 表示成功
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
