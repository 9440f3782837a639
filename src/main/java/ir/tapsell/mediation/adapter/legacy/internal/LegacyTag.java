/*
 * Holds one shared log Tag, built with the label "Legacy".
 */
package ir.tapsell.mediation.adapter.legacy.internal;

import ir.tapsell.mediation.core.internal.log.Tag;

public abstract class LegacyTag {
    public static final Tag tag = new Tag("Legacy");
}
