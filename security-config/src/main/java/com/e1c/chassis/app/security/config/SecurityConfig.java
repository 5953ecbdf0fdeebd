package com.e1c.chassis.app.security.config;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Security config: the file security.yml.
 */
public class SecurityConfig {

    private Map<String, KeyStoreConfig> keyStores = new LinkedHashMap<>();

    /**
     * @return Key stores by name.
     */
    public Map<String, KeyStoreConfig> getKeyStores() {
        return keyStores;
    }

    public void setKeyStores(Map<String, KeyStoreConfig> keyStores) {
        this.keyStores = keyStores;
    }

    /**
     * @param name Name of the key store.
     * @return Config of the key store, or null if there is no key store of that name.
     */
    public KeyStoreConfig getKeyStoreConfig(String name) {
        return keyStores.get(name);
    }
}
