/*
 * Holds five strings set only through the constructor. It has no getters, so it is read by
 * serializing its fields, whose names become the JSON keys.
 */
package com.sybedex.jhagent.bean;

/**
 * 给网页的用户信息（getUserProfile），用 Gson 转成 json
 */
public class CreateUserInfo {
    private String token;
    private String phone;
    private String level;
    private String money;
    private String agent_num;

    public CreateUserInfo(String token, String phone, String level, String money, String agent_num) {
        this.token = token;
        this.phone = phone;
        this.level = level;
        this.money = money;
        this.agent_num = agent_num;
    }
}
