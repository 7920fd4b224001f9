package mobi.oneway.export.AdListener;

/**
 * Stand-in for the Oneway ad SDK (an ad service, not part of this project): rewarded video events.
 */
public interface OWRewardedAdListener extends OWAdListener {
}
