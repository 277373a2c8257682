package com.yq.fm.sdk.inter;

/**
 * Base of every plugin: tells whether the plugin supports a method by name.
 */
public interface IPlugin {

    boolean isSupportMethod(String methodName);
}
