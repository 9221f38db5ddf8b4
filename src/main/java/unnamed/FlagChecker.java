/*
 * For n equal to 1, compatible mode holds only when RuntimeFlags is disabled; any other n also
 * accepts an overridden flag.
 */
package unnamed;

public final class FlagChecker {
    public static boolean isCompatibleMode(int n) {
        switch ( n) {
            default:
                return !RuntimeFlags.isEnabled() || RuntimeFlags.isOverridden();
            case 1:
                break;
        }
        return !RuntimeFlags.isEnabled();
    }
}
