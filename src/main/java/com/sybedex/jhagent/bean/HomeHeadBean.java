/*
 * Holds, as plain strings, what the home list's header shows: pass and not-pass counts, a total,
 * money and an order number, plus one announcement's id and title. The constructor sets all seven
 * values together, and each can be replaced later through its setter.
 */
package com.sybedex.jhagent.bean;

/**
 * 首页列表头部显示的数据：审核统计和公告（id、标题）
 */
public class HomeHeadBean {
    private String pass;
    private String not_pass;
    private String total;
    private String money;
    private String order_num;
    private String id;
    private String title;

    /**
     * Arguments come in field order, so a caller that swaps two string arguments still compiles
     * but fills the wrong field.
     */
    public HomeHeadBean(String pass, String not_pass, String total, String money, String order_num, String id, String title) {
        this.pass = pass;
        this.not_pass = not_pass;
        this.total = total;
        this.money = money;
        this.order_num = order_num;
        this.id = id;
        this.title = title;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getNot_pass() {
        return not_pass;
    }

    public void setNot_pass(String not_pass) {
        this.not_pass = not_pass;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
