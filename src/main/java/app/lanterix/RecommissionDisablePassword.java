/*
 * Provides one shared instance whose string form is RECOMMISSION_DISABLE_PASSWORD.
 */
package app.lanterix;

public final class RecommissionDisablePassword {

    public static final RecommissionDisablePassword INSTANCE = new RecommissionDisablePassword();

    @Override
    public final String toString()
    {
            return "RECOMMISSION_DISABLE_PASSWORD";
    }
}
