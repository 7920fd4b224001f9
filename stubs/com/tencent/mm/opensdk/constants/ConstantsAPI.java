package com.tencent.mm.opensdk.constants;

/**
 * Stand-in for the WeChat open SDK (a sign-in service, not part of this project): the command type
 * of the auth request and its answer.
 */
public interface ConstantsAPI {
    int COMMAND_SENDAUTH = 1;
}
