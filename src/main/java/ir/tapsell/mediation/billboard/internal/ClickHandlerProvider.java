/*
 * Holds one shared ElementClickHandler in a static field; it stays null until other code assigns
 * it.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.billboard.ad.element.ElementClickHandler;
import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class ClickHandlerProvider implements Provider{
    public static ElementClickHandler instance;
}
