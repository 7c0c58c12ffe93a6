package scarmodels;

/** Hears how an ad's load went; both callbacks do nothing unless overridden. */
public interface ScarLoadListener {
    default void onAdLoaded() {
    }

    default void onAdFailedToLoad(int code, String message) {
    }
}
