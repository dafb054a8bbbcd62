/*
 * Builds the confirmation text for steps 0 to 9 with one "really" per step, so step 2 gives "Are
 * you really really sure?"; step 9 is final.
 */
package de.fenvodex.runawayquit;

public final class QuitSequence {
    public static final int LAST_QUESTION = 9;

    private QuitSequence() {
    }

    public static String question(int step) {
        if (step < 0 || step > LAST_QUESTION) {
            throw new IllegalArgumentException("Invalid confirmation step");
        }
        return "Are you " + "really ".repeat(step) + "sure?";
    }

    public static boolean finishes(int step) {
        return step == LAST_QUESTION;
    }
}
