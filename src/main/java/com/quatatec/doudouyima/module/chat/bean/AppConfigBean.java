package com.quatatec.doudouyima.module.chat.bean;

import com.quatatec.doudouyima.module.main.bean.BottomTabInfo;

import java.io.Serializable;
import java.util.List;

/**
 * <pre>
 *     desc   : 应用配置对象
 * </pre>
 */
public class AppConfigBean implements Serializable {

    //   appDict	应用配置-开关
    public SwitchInfo appDict;

    //   appConfProp	应用配置-属性
    public AppConProp appConfProp;

    //   bottomIcon	底部应用配置-图标
    public List<BottomTabInfo> bottomIcon;

}
