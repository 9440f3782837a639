package ir.tapsell.mediation.billboard.ad.draw.size;

import kotlin.text.Regex;

/**
 * Holds the shared pattern used to check ratio strings.
 */
public abstract class AspectRatio {
    // Matches ratios written as "width:height" with positive integers
    public static final Regex pattern = new Regex("^[1-9]\\d*:[1-9]\\d*$");
}
