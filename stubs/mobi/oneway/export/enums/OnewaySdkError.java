package mobi.oneway.export.enums;

/**
 * Stand-in for the Oneway ad SDK (an ad service, not part of this project): the SDK's errors.
 */
public enum OnewaySdkError {
    INITIALIZE_FAILED, NETWORK_ERROR
}
