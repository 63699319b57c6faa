/*
 * Serializable holder for one banner: its id, slot, title, image and target link.
 */
package com.quatatec.doudouyima.module.main.bean;

import java.io.Serializable;

/**
 * Banner信息
 */
public class BannerInfo implements Serializable {

    public int bannerId;
    public String bannerPosition;
    public String title;
    public String imageUrl;
    public String forwardUrl;
}
