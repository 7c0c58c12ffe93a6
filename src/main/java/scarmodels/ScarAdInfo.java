package scarmodels;

/** One ad that the ads SDK asks for: its placement and the ad unit that serves it. */
public class ScarAdInfo {
    private final String placementId;
    private final String adUnitId;

    public ScarAdInfo(String placementId, String adUnitId) {
        this.placementId = placementId;
        this.adUnitId = adUnitId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
