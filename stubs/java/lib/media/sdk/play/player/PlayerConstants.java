// Stand-in for the CC video SDK's player constants (not served): the clarity a video starts in.
package lib.media.sdk.play.player;

public class PlayerConstants {
    public static final int DEFAULT_CLARITY = 10;
}
