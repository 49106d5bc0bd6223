/*
 * Forwards a tagged, formatted log call with its level straight to ChannelLog.log.
 */
package unnamed;

/** Logger with a level (1 = DEBUG, 2 = WARN); same as ChannelLog.log. */
public final class DebugLog {
    public static void debug(String tag, String format, int level, Object... args) {
        ChannelLog.log(tag, format, level, args);
    }
}
