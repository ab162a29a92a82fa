/*
 * Read-only holder for the login or phone-binding reply, with the user id and access token nested
 * under data. An unset uid reads as 0.
 */
package com.sybedex.jhagent.bean;

/**
 * 登录、绑定手机号返回
 */
public class LoginBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * uid : 12
         * access_token : ...
         */
        private int uid;
        private String access_token;

        public int getUid() {
            return uid;
        }

        public String getAccess_token() {
            return access_token;
        }
    }
}
