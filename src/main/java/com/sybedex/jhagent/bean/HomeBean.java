/*
 * Groups the Gson models of the three home-screen responses as static nested classes. Each has
 * only private fields and getters, so values arrive only through parsing, and the nesting must
 * match the JSON shape exactly.
 */
package com.sybedex.jhagent.bean;

import java.util.List;

/**
 * 首页三个接口的返回：审核统计、公告、店铺列表
 */
public class HomeBean {

    /**
     * 审核统计 {"data":{"data":{...}}}
     */
    public static class Auditbean {
        /**
         * The figures sit two data levels deep, so readers call getData().getData() and must check
         * both steps for null.
         */
        private DataBeanX data;

        public DataBeanX getData() {
            return data;
        }

        public static class DataBeanX {
            private DataBean data;

            public DataBean getData() {
                return data;
            }

            public static class DataBean {
                /**
                 * pass : 审核通过
                 * not_pass : 审核未通过
                 * total : 总数
                 * money : 收益
                 * order_num : 订单数
                 */
                private String pass;
                /**
                 * Kept as strings so the home header can show them directly.
                 */
                private String not_pass;
                private String total;
                private String money;
                private String order_num;

                public String getPass() {
                    return pass;
                }

                public String getNot_pass() {
                    return not_pass;
                }

                public String getTotal() {
                    return total;
                }

                public String getMoney() {
                    return money;
                }

                public String getOrder_num() {
                    return order_num;
                }
            }
        }
    }

    /**
     * 公告 {"data":{"id":..,"title":..}}，没有公告时 data 为 null
     */
    public static class GonggaoBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            /**
             * A primitive int, so it cannot be null and stays 0 unless the JSON sets it.
             */
            private int id;
            private String title;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }
    }

    /**
     * 店铺列表 {"data":[...]}
     */
    public static class ShopBean {
        /**
         * Null when the response has no data array, so callers check before iterating.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            /**
             * id : 店铺 id
             * name : 店铺名称
             * verify_status : 审核状态 -1 0 1 2 3，1 为审核通过
             */
            private int id;
            private String name;
            /**
             * Turned into a label by HomeAdapter.statusText: 0 shows as 待审核, and codes outside
             * -1..3 show blank.
             */
            private int verify_status;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getVerify_status() {
                return verify_status;
            }
        }
    }
}
