/*
 * Reports forest-screen clicks to the statistics service. Each method takes the event object held
 * in a NormalStatisticsEvent static field, puts tree_star_name and any extra fields on it, and
 * hands it to StatisticsUtils.click. Caller values are put as given, with no null or empty checks.
 */
package com.quatatec.doudouyima.main.utils.forest;

import com.quatatec.commonservice.utils.DialogUtils;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonservice.utils.statistics.StatisticsUtils;

/**
 * 森林类埋点
 */
public class ForestStatisticsUtils {


    /**
     * 收藏馆
     */
    public static void clickAlbum(String tree_star_name){
        // click is called last, so the event it receives already carries tree_star_name; the same
        // put-then-click order holds in every method below.
        NormalStatisticsEvent event = NormalStatisticsEvent.FOREST_ALBUM_CLICK;
        event.put("tree_star_name",tree_star_name);
        StatisticsUtils.click(event);
    }

    /**
     *  动态
     */
    public static void clickDynamic(String tree_star_name){
        NormalStatisticsEvent event = NormalStatisticsEvent.FOREST_DYNAMIC_CLICK;
        event.put("tree_star_name",tree_star_name);
        StatisticsUtils.click(event);
    }

    /**
     *  宝箱
     */
    public static void clickTreasure(String tree_star_name){
        NormalStatisticsEvent event = NormalStatisticsEvent.FOREST_TREASURE_CLICK;
        event.put("tree_star_name",tree_star_name);
        StatisticsUtils.click(event);
    }

    /**
     *  点击明星头像
     */
    public static void clickStarAvatar(String tree_star_name){
        NormalStatisticsEvent event = NormalStatisticsEvent.FOREST_STAR_CLICK;
        // Star-avatar and own-avatar clicks use separate constants, FOREST_STAR_CLICK and
        // FOREST_MINE_CLICK, with the same single field.
        event.put("tree_star_name",tree_star_name);
        StatisticsUtils.click(event);
    }

    /**
     *  点击我的头像
     */
    public static void clickSelfAvatar(String tree_star_name){
        NormalStatisticsEvent event = NormalStatisticsEvent.FOREST_MINE_CLICK;
        event.put("tree_star_name",tree_star_name);
        StatisticsUtils.click(event);
    }

    /**
     *  树木名片
     */
    public static void clickTreeCard(String tree_star_name){
        NormalStatisticsEvent event = NormalStatisticsEvent.FOREST_TREE_CARD_CLICK;
        event.put("tree_star_name",tree_star_name);
        StatisticsUtils.click(event);
    }

    /**
     *  树木名片——确认/取消
     */
    public static void clickTreeCardDialog(String tree_star_name,boolean isSure){
        NormalStatisticsEvent event = NormalStatisticsEvent.FOREST_MODIFY_TREE_NAME_CLICK;
        event.put("tree_star_name",tree_star_name);
        // The dialog outcome is logged under card_frame as the literal "sure" or "cancel".
        event.put("card_frame",isSure?"sure":"cancel");
        StatisticsUtils.click(event);
    }

    /**
     *  浇水
     */
    public static void clickWatering(String tree_star_name,String watering_number){
        NormalStatisticsEvent event = NormalStatisticsEvent.FOREST_WATERING_CLICK;
        event.put("tree_star_name",tree_star_name);
        // The count arrives as a string and is put unchanged, so the caller decides its format.
        event.put("watering_number",watering_number);
        StatisticsUtils.click(event);
    }

    /**
     *  领水滴
     */
    public static void clickTask(String tree_star_name){
        NormalStatisticsEvent event = NormalStatisticsEvent.FOREST_TASK_CLICK;
        event.put("tree_star_name",tree_star_name);
        StatisticsUtils.click(event);
    }

    /**
     *  邀请好友
     */
    public static void clickInvite(String tree_star_name){
        NormalStatisticsEvent event = NormalStatisticsEvent.FOREST_INVITE_CLICK;
        event.put("tree_star_name",tree_star_name);
        // invitation_type is always "forest_first" here and in clickInviteDialog, so invite clicks
        // and dialog actions from this screen share one label.
        event.put("invitation_type","forest_first");
        StatisticsUtils.click(event);
    }

    /**
     *  邀请好友——分享/关闭
     */
    public static void clickInviteDialog(String tree_star_name,int type){
        // type is an int matched against DialogUtils share constants, unlike the string extras
        // elsewhere.
        NormalStatisticsEvent event = NormalStatisticsEvent.FOREST_INVITE_DIALOG_CLICK;
        event.put("tree_star_name",tree_star_name);
        event.put("invitation_type","forest_first");
        // Each of the four share constants maps to its own Chinese display label under share_type.
        // Any other type value puts no share_type at all.
        if (type == DialogUtils.SHARE_WX) {
            event.put("share_type", "微信");
        }else if (type == DialogUtils.SHARE_WX_ZONE) {
            event.put("share_type", "朋友圈");
        }else if (type == DialogUtils.SHARE_QQ) {
            event.put("share_type", "QQ");
        }else if (type == DialogUtils.SHARE_QQ_ZONE) {
            event.put("share_type", "QQ空间");
        }
        StatisticsUtils.click(event);
    }


    /**
     *  获取水滴
     */
    public static void clickGetWater(String tree_star_name,String water_type,String water_number){
        NormalStatisticsEvent event = NormalStatisticsEvent.FOREST_GET_WATER_CLICK;
        event.put("tree_star_name",tree_star_name);
        // water_type and water_number are passed through as the caller builds them.
        event.put("water_type",water_type);
        event.put("water_number",water_number);
        StatisticsUtils.click(event);
    }

    /**
     *  排行榜-周榜
     */
    public static void clickRankWeek(String tree_star_name){
        // The four ranking methods differ only in the event constant, one per ranking tab.
        NormalStatisticsEvent event = NormalStatisticsEvent.FOREST_RANK_WEEK_CLICK;
        event.put("tree_star_name",tree_star_name);
        StatisticsUtils.click(event);
    }

    /**
     *  排行榜-月榜
     */
    public static void clickRankMonth(String tree_star_name){
        NormalStatisticsEvent event = NormalStatisticsEvent.FOREST_RANK_MONTH_CLICK;
        event.put("tree_star_name",tree_star_name);
        StatisticsUtils.click(event);
    }

    /**
     *  排行榜-总榜
     */
    public static void clickRankTotal(String tree_star_name){
        NormalStatisticsEvent event = NormalStatisticsEvent.FOREST_RANK_TOTAL_CLICK;
        event.put("tree_star_name",tree_star_name);
        StatisticsUtils.click(event);
    }

    /**
     *  排行榜-福利榜
     */
    public static void clickRankWelfare(String tree_star_name){
        NormalStatisticsEvent event = NormalStatisticsEvent.FOREST_RANK_WELFARE_CLICK;
        event.put("tree_star_name",tree_star_name);
        StatisticsUtils.click(event);
    }

    /**
     *  排行榜-选择其他明星
     */
    public static void clickRankPick(String tree_star_name,String choose_star_name){
        NormalStatisticsEvent event = NormalStatisticsEvent.FOREST_RANK_PICK_CLICK;
        event.put("tree_star_name",tree_star_name);
        // choose_star_name records the star picked in the ranking, alongside the tree's own star
        // in tree_star_name.
        event.put("choose_star_name",choose_star_name);
        StatisticsUtils.click(event);
    }

}
