/*
 * Serializable holder for a third-party name and nickname, both public strings.
 */
package com.quatatec.doudouyima.module.chat.bean;

import java.io.Serializable;

public class ThirdInfo implements Serializable {

    public String thirdName;
    public String thirdNickName;
}
