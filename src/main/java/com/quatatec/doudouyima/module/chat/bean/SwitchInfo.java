package com.quatatec.doudouyima.module.chat.bean;

import java.io.Serializable;

/**
 * <pre>
 *     desc   : 应用配置-开关对象
 * </pre>
 */
public class SwitchInfo implements Serializable {

    // adFlag	广告开关
    public boolean adFlag;
    // gameFlag	小游戏开关
    public boolean gameFlag;
    // feedFlag	信息流
    public boolean feedFlag;
}
