package ir.tapsell.mediation.billboard.internal;

public interface Named {
	/**
	 * Single accessor with no rule on null.
	 */
	String getName();
}
