package com.e1c.chassis.app.security.config;

/**
 * Config of a key store.
 */
public class KeyStoreConfig {

    private String type;

    private String provider;

    private String file;

    private String password;

    /**
     * @return Type of the key store, or null for the default type.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return Provider of the key store, or null for any.
     */
    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    /**
     * @return Path of the key store file, which may use ${instance.root} and ${component.root}.
     */
    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    /**
     * @return Password of the key store.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
