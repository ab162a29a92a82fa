/*
 * Holds the share request that the web page passes through the bridge. The content sits two levels
 * down, under params and then meta, as the logo, title, description and link strings. A level
 * missing from the json makes its getter return null, so a caller walks getParams, then getMeta,
 * then the field, and checks each step.
 */
package com.sybedex.jhagent.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 网页调用 app/share 时传来的 json，分享内容在 Params.meta 中
 */
public class ShareBean {
    /**
     * The bridge json names it "Params".
     */
    @SerializedName(value = "Params", alternate = {"params"})
    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {
        private MetaBean meta;

        public MetaBean getMeta() {
            return meta;
        }

        public static class MetaBean {
            /**
             * logo : 分享图标的网址
             * title : 标题
             * description : 描述
             * link : 分享的链接
             */
            private String logo;
            private String title;
            private String description;
            private String link;

            public String getLogo() {
                return logo;
            }

            public String getTitle() {
                return title;
            }

            public String getDescription() {
                return description;
            }

            public String getLink() {
                return link;
            }
        }
    }
}
