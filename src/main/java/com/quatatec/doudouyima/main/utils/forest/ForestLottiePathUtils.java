/*
 * Builds asset path pairs for the forest animations: index 0 is the JSON file and index 1 is its
 * image folder. Tree and people paths share the forest/type/state layout from getPath. The type
 * comes from a 1-based tree level, or from the gender and star flags. Cloud paths are fixed and
 * have no state level.
 */
package com.quatatec.doudouyima.main.utils.forest;

public class ForestLottiePathUtils {

    public static final String STATE_STANDBY = "standby";//待机
    public static final String STATE_WALKING = "walking";//走路
    public static final String STATE_CLICK = "click";//点击花盆或树
    public static final String STATE_WATERING = "watering";//浇水
    public static final String STATE_UPGRADE = "upgrade";//升级
    public static final String STATE_PLANT = "planting";//种树
    public static final String STATE_GROW = "grow";   //灌溉成功后的树生长：（树、人、云朵）

    private static final String BOY = "boy";
    private static final String GIRL = "girl";
    private static final String STAR = "star";
    private static final String USER = "user";

    private static final String[] TREE_LEVEL = {
            "treelv1", "treelv2", "treelv3", "treelv4", "treelv5", "treelv6"
    };

    /**
     * Gives 6, the highest level getTreePath accepts.
     */
    public static int getTreeMaxLevel(){
        return TREE_LEVEL.length;
    }

    public static String[] getTreePath(int level, String state) {
        // level is 1-based: level 3 with STATE_GROW gives forest/treelv3/grow/anim.json, while 0
        // or 7 throws ArrayIndexOutOfBoundsException.
        String type = TREE_LEVEL[level - 1];
        return getPath(type, state);
    }

    /**
     * @param boy  true 男生, false女生
     * @param star true 明星, false用户
     * @param state 状态
     * @return 返回路径，[0]json文件路径，[1]图片文件路径
     */
    public static String[] getPeoplePath(boolean boy, boolean star, String state) {
        String b = boy ? "boy" : "girl";
        String s = star ? "star" : "user";
        // The parts are joined with no separator, so a girl user walking maps to
        // forest/girluser/walking/anim.json.
        String type = b + s;
        return getPath(type,state);
    }

    /**
     * 获取云朵路径
     *
     * @param isNight true 夜晚, false白天
     * @return 返回路径，[0]json文件路径，[1]图片文件路径
     */
    public static String[] getCloudPath(boolean isNight) {
        String[] path = new String[2];
        if (isNight) {
            path[0] = "forest/night/anim.json";
            path[1] = "forest/night/images";
        } else {
            path[0] = "forest/cloud/anim.json";
            path[1] = "forest/cloud/images";
        }
        return path;
    }

    /**
     * 获取动画路径,返回值为: forest/%s/%s/,第一个为动画type,第二个为具体操作
     * @param type 动画类型
     * @param state 具体操作
     * @return 路径      格式：forest/xx/xx/anim.json    forest/xx/xx/images
     */
    private static String[] getPath(String type, String state) {
        String[] path = new String[2];
        //anim.json
        path[0] = String.format("forest/%s/%s/anim.json", type, state);
        // image/
        path[1] = String.format("forest/%s/%s/images", type, state);
        return path;
    }
}
