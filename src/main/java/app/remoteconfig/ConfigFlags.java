/*
 * Two process-wide mutable static flags: adsEnabled starts true, adsLoaded starts false.
 */
package app.remoteconfig;

public class ConfigFlags {
    public static boolean adsEnabled = true;
    public static boolean adsLoaded;
}
