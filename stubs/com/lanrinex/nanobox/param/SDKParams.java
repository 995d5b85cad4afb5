/*
 * Missing or unparsable values read false.
 */
package com.lanrinex.nanobox.param;

import java.util.Map;

/**
 * Stand-in for the NaNo framework's plug-in params, read from the game's configuration.
 */
public class SDKParams {
    private Map<String, String> configs;

    public SDKParams(Map<String, String> configs) {
        this.configs = configs;
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(configs.get(key));
    }
}
