/*
 * Holds the WeChat pay request that the web page passes through the bridge. The pay fields sit
 * under params and then signData, and each one, timestamp included, is kept as the string the json
 * gives. As with any nested value here, a missing level makes its getter return null.
 */
package com.sybedex.jhagent.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 网页调用 appPay（微信）时传来的 json，支付参数在 Params.signData 中
 */
public class WeChatPayBean {
    /**
     * The bridge json names it "Params".
     */
    @SerializedName(value = "Params", alternate = {"params"})
    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {
        private SignDataBean signData;

        public SignDataBean getSignData() {
            return signData;
        }

        /**
         * Seven read-only strings; nothing here sets them, so their values come only from parsing
         * the json.
         */
        public static class SignDataBean {
            private String appid;
            private String partnerid;
            private String prepayid;
            private String noncestr;
            private String timestamp;
            private String sign;
            /**
             * "package" is a Java keyword, so the field has another name.
             */
            @SerializedName("package")
            private String packageX;

            public String getAppid() {
                return appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getSign() {
                return sign;
            }

            public String getPackageX() {
                return packageX;
            }
        }
    }
}
