/*
 * Gson target for the update check: a single data object holding the download url, version name,
 * notes and update mode.
 */
package com.sybedex.jhagent.bean;

/**
 * 检查更新返回
 */
public class GengxinBean {
    /**
     * Left null when the response has no data; SettingActivity then reports the app as current.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * url : apk 下载地址
         * version : 版本名，例如 1.0.2
         * note : 更新内容
         * status : {"name":"自由更新"}，其他为强制更新
         */
        private String url;
        private String version;
        private String note;
        private StatusBean status;

        public String getUrl() {
            return url;
        }

        public String getVersion() {
            return version;
        }

        public String getNote() {
            return note;
        }

        public StatusBean getStatus() {
            return status;
        }

        /**
         * Wraps the mode name alone.
         */
        public static class StatusBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
