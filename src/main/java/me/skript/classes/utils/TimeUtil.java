package me.skript.classes.utils;

/**
 * Time text helpers.
 */
public class TimeUtil {

    /**
     * Hours, minutes and seconds of a span, leaving out the parts that are 0.
     *
     * @param seconds   The span in seconds
     * @param shortForm true gives "1h 1m 40s", false gives "1 hour 1 minute 40 seconds"
     * @return The span as text
     */
    public static String convertSeconds(int seconds, boolean shortForm) {
        final int[] values = {seconds / 3600, seconds % 3600 / 60, seconds % 60};
        final String[] units = shortForm ? new String[]{"h", "m", "s"} : new String[]{" hour", " minute", " second"};
        final StringBuilder builder = new StringBuilder();

        for (int i = 0; i < values.length; i++) {
            // Seconds are always shown when nothing came before them, so 0 gives "0s".
            if (values[i] == 0 && (i < 2 || builder.length() > 0)) continue;
            builder.append(' ').append(values[i]).append(units[i]).append(shortForm || values[i] == 1 ? "" : "s");
        }

        return builder.toString().trim();
    }

}
