/*
 * Receives a channel lookup's outcome: the found value, or failure.
 */
package com.fenvania.aly.report;

public interface ChannelListener {
    void channelSuccess(String channel);
    void channelFail();
}
