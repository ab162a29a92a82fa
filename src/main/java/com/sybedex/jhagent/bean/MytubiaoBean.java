/*
 * Immutable pair for one personal-center icon: a drawable resource id and its label, both fixed by
 * the constructor.
 */
package com.sybedex.jhagent.bean;

/**
 * 个人中心的功能图标：图片资源 id 和名称
 */
public class MytubiaoBean {
    private int images;
    private String names;

    public MytubiaoBean(int images, String names) {
        this.images = images;
        this.names = names;
    }

    public int getImages() {
        return images;
    }

    public String getNames() {
        return names;
    }
}
