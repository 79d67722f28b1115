/*
 * Holds a compile-time switch for showing ads, set on.
 */
package app.tool.present.video.musicplayer;

public class Const {
    public static final boolean SHOW_ADS = true;
}
