package com.cydavik.polaris.plugins.pdu.api.data;

/**
 * Stand-in for the Polaris server's plug-in API constants.
 */
public class Constants {
    public enum DiscoverStatusEnum { Success, Failed, Failed_NoCredentials }

    public enum PollStatusEnum { Unknown, Success, Failed, Failed_NoCredentials }
}
