package com.lantalio.patch.task;

/**
 * A conductor that carries the NetworkParam of its request.
 */
public interface IPatchConductor {

    NetworkParam getNetworkParam();
}
