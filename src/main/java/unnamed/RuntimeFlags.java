/*
 * Two process-wide switches, both false until some code assigns them directly.
 */
package unnamed;

public final class RuntimeFlags {
    public static boolean enabled;
    public static boolean overridden;

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isOverridden() {
        return overridden;
    }
}
