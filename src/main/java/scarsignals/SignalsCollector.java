package scarsignals;

/** The signals collector that the adapter hands the ads SDK, built on the adapter's request factory. */
public class SignalsCollector {
    private final AdRequestFactory factory;

    public SignalsCollector(AdRequestFactory factory) {
        this.factory = factory;
    }
}
