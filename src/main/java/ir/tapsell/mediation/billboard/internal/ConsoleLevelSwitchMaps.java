/*
 * Builds a table once, at class initialization, from each ConsoleMessage.MessageLevel ordinal to a
 * case number: TIP 1, LOG 2, WARNING 3, ERROR 4, DEBUG 5. A switch can then index the table by
 * ordinal, so LOG reads its slot and gets 2.
 */
package ir.tapsell.mediation.billboard.internal;

import android.webkit.ConsoleMessage;

/* Ordinal lookup table for switches over ConsoleMessage.MessageLevel. */
public abstract class ConsoleLevelSwitchMaps {
    public static final int[] $SwitchMap$android$webkit$ConsoleMessage$MessageLevel;

    static {
        int[] levelMap = new int[ConsoleMessage.MessageLevel.values().length];
        // Each entry has its own try, so a level missing from the runtime's enum throws
        // NoSuchFieldError and skips only that entry, leaving its slot at 0.
        try {
            levelMap[ConsoleMessage.MessageLevel.TIP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            levelMap[ConsoleMessage.MessageLevel.LOG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            levelMap[ConsoleMessage.MessageLevel.WARNING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            levelMap[ConsoleMessage.MessageLevel.ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            levelMap[ConsoleMessage.MessageLevel.DEBUG.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$android$webkit$ConsoleMessage$MessageLevel = levelMap;
    }
}
