package mobi.oneway.export.AdListener;

/**
 * Stand-in for the Oneway ad SDK (an ad service, not part of this project): video interstitial events.
 */
public interface OWInterstitialAdListener extends OWAdListener {
}
