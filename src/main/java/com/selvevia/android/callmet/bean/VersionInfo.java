/*
 * Holder for the version-check reply. Every field has a getter and setter except updateType, which
 * is public and has no accessors.
 */
package com.selvevia.android.callmet.bean;

import java.io.Serializable;

/**
 * Reply of the version check. updateType 2 is a forced update. description holds the change
 * lines separated by ';'.
 */
public class VersionInfo implements Serializable {

    private boolean newVersion;
    /**
     * Read and assigned directly as a field. It stays 0 until it is assigned.
     */
    public int updateType;
    private String url;
    private String description;
    /**
     * Kept as text, so any ordering of versions is left to the caller.
     */
    private String version;

    public VersionInfo () {}

    public boolean isNewVersion () { return newVersion; }

    public String getUrl () { return url; }

    public String getDescription () { return description; }

    public String getVersion () { return version; }

    public void setNewVersion (boolean newVersion) { this.newVersion = newVersion; }

    public void setUrl (String url) { this.url = url; }

    public void setDescription (String description) { this.description = description; }

    public void setVersion (String version) { this.version = version; }
}
