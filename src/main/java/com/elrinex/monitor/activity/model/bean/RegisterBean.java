package com.elrinex.monitor.activity.model.bean;

/**
 * 注册、忘记密码、修改密码的返回（不读取内容）
 */
public class RegisterBean {

}
