/*
 * Static settings that GameUtils reads: the auth URL prefix, the channel id and the signing key.
 */
package com.quatatec.doudouyima.module.game;

public class GameConfig {
    public static String authUrl = "http://www.shandw.com/auth/?";

    public static String channel = "14937";
    public static String key = "YOUR_GAME_KEY";
}
