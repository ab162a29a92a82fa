/*
 * Read-only holder for the personal-center reply: data carries the user's profile and, beside it,
 * the agent number. Codes such as sex, level and status are ints, the expiry is a long, and money
 * amounts stay strings as received. Any int or long left unset reads as 0, which for level and
 * status is the first listed code.
 */
package com.sybedex.jhagent.bean;

/**
 * 个人中心信息 {"data":{"user":{...},"agent_num":..}}
 */
public class MyinfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the reply has no user object, so callers check it before reading any profile
         * field.
         */
        private UserBean user;
        /**
         * 代理商编号
         */
        private String agent_num;

        public UserBean getUser() {
            return user;
        }

        public String getAgent_num() {
            return agent_num;
        }

        public static class UserBean {
            /**
             * sex : 1 男 2 女
             * level : 0 未开通 1 初级 2 中级 3 高级
             * status : 0 未实名认证
             * valid_time : 会员到期时间，秒
             */
            private int id;
            private String avatar;
            private String nickname;
            private String create_time;
            private String mobile;
            private int sex;
            /**
             * Both balances are strings in the form the reply gives, so any arithmetic on them
             * needs parsing first.
             */
            private String money;
            private String prepaid_money;
            private int level;
            private int status;
            private long valid_time;

            public int getId() {
                return id;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getMobile() {
                return mobile;
            }

            public int getSex() {
                return sex;
            }

            public String getMoney() {
                return money;
            }

            public String getPrepaid_money() {
                return prepaid_money;
            }

            public int getLevel() {
                return level;
            }

            public int getStatus() {
                return status;
            }

            public long getValid_time() {
                return valid_time;
            }
        }
    }
}
