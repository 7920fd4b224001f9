package mobi.oneway.export.AdListener;

/**
 * Stand-in for the Oneway ad SDK (an ad service, not part of this project): image interstitial events.
 */
public interface OWInterstitialImageAdListener extends OWAdListener {
}
