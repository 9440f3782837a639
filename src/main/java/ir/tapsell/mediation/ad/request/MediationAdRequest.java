package ir.tapsell.mediation.ad.request;

import ir.tapsell.mediation.ad.AdType;
import ir.tapsell.mediation.core.utils.common.IdGenerator;

import java.util.List;

public abstract class MediationAdRequest {

    /**
     * list of Ids for each mediation request
     */
    private final List<String> mediationRequestIds;

    /**
     * Unique ID for each request
     */
    private final String id;

    /**
     * Type of the request
     */
    private final AdType type;

    /**
     * Zone ID of the ad
     */
    private final String zoneId;

    /**
     * The ID list is kept by reference, so later changes to the caller's list show through the
     * getter.
     */
    public MediationAdRequest(final List<String> mediationRequestIds,
                              final AdType type,
                              final String zoneId) {

        // The request's own ID is always generated here and is separate from the mediation request
        // IDs passed in.
        this.id = IdGenerator.INSTANCE.generateId();

        this.mediationRequestIds = mediationRequestIds;
        this.type = type;
        this.zoneId = zoneId;
    }

    /**
     * @return gets {@link #id}
     */
    public final String getId() {
        return id;
    }

    /**
     * @return gets {@link #mediationRequestIds}
     */
    public final List<String> getMediationRequestIds() {
        // Returns the stored list itself, not a copy, so callers can mutate the request's IDs.
        return mediationRequestIds;
    }


    /**
     * @return gets {@link #type}
     */
    public final AdType getType() {
        return type;
    }


    /**
     * @return gets {@link #zoneId}
     */
    public final String getZoneId() {
        return zoneId;
    }
}
