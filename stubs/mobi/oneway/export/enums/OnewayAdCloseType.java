package mobi.oneway.export.enums;

/**
 * Stand-in for the Oneway ad SDK (an ad service, not part of this project): how an ad closed.
 */
public enum OnewayAdCloseType {
    COMPLETED, SKIPPED, ERROR
}
