/*
 * Read-only holder for an image captcha reply. Both values sit under data, and getData returns
 * null when no data object was set.
 */
package com.sybedex.jhagent.bean;

/**
 * 图片验证码：code 是 base64 的图片，key 提交验证码时用
 */
public class ImageVerCode {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String code;
        private String key;

        public String getCode() {
            return code;
        }

        public String getKey() {
            return key;
        }
    }
}
