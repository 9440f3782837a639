package ir.tapsell.mediation.ad.request;

import ir.tapsell.mediation.ad.AdType;
import ir.tapsell.mediation.core.utils.common.IdGenerator;

public abstract class BaseAdRequest {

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
     * Type and zone are stored as given, with no null checks; the ID is never taken from the
     * caller.
     */
    public BaseAdRequest(final AdType type,
                         final String zoneId) {

        // A fresh ID is generated per construction, so two requests for the same type and zone
        // never share an ID.
        this.id = IdGenerator.INSTANCE.generateId();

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
