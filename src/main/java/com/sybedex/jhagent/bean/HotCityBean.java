/*
 * Wraps the hot task cities: getData gives one DataBean per city, and each entry carries only a
 * name.
 */
package com.sybedex.jhagent.bean;

import java.util.List;

/**
 * 任务热门城市 {"data":[{"name":..}]}
 */
public class HotCityBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;

        /**
         * Empty constructor, so an entry has no name until setName fills it.
         */
        public DataBean() {
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
