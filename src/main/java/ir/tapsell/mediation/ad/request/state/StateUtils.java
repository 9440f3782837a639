package ir.tapsell.mediation.ad.request.state;

public abstract class StateUtils {
    /**
     * The state's class name without its "State" suffix, as the states' own toString shows it.
     */
    public static String stateName(RequestState state) {
        return state.getClass().getSimpleName().replace("State", "");
    }

    public static String getReason(RequestState state) {
        // Only failed states carry a reason; every other state, and null, yields null.
        if (state instanceof FailedState) {
            return ((FailedState) state).getMessage();
        } else {
            return null;
        }
    }
}
