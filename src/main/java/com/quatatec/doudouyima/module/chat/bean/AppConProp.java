package com.quatatec.doudouyima.module.chat.bean;

/**
 * <pre>
 *     desc   : 应用配置-属性对象
 * </pre>
 */
public class AppConProp {

    // 默认idol头像地址
    public String idol_head;

}
