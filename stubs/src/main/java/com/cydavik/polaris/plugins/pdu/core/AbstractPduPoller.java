package com.cydavik.polaris.plugins.pdu.core;

import com.cydavik.polaris.plugins.pdu.api.data.Identity;
import com.cydavik.polaris.plugins.pdu.api.data.PollResults;

/**
 * Stand-in for the Polaris server's AbstractPduPoller: what a plug-in's poller answers.
 */
public abstract class AbstractPduPoller {
    public abstract PollResults doPoll(Identity identity);

    public abstract PollResults doReadingsOnlyPoll(Identity identity);
}
