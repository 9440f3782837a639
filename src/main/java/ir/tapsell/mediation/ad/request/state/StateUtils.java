package ir.tapsell.mediation.ad.request.state;

public abstract class StateUtils {
    public static String getReason(RequestState state) {
        // Only failed states carry a reason; every other state, and null, yields null.
        if (state instanceof FailedState) {
            return ((FailedState) state).reason;
        } else {
            return null;
        }
    }
}
