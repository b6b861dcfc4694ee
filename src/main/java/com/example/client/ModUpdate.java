/*
 * Pairs a mod's fixed identity, taken once when the mods are gathered, with check results that
 * setters fill in later. The id, name, installed version and fingerprint are final; the other
 * fields start null, false or UNKNOWN. Tests expect a CurseForge match to set status,
 * latestVersion, latestChannel, publishedDate, providerUrl and changelog. They expect an unmatched
 * mod to stay UNKNOWN with a CurseForge search link in curseForgeUrl.
 */
package com.example.client;

/**
 * One installed mod and what the update check found for it. The check writes from HTTP threads
 * while the screens read, so every field is volatile.
 */
public class ModUpdate {
    public enum Status {
        CHECKING,
        UP_TO_DATE,
        OUTDATED,
        UNKNOWN,
        ERROR
    }

    public enum Provider {
        MODRINTH,
        CURSEFORGE,
        GITHUB
    }

    private final String id;
    private final String name;
    private final String installedVersion;
    /**
     * Holds an unsigned 32-bit value in a long, and is 0 when the jar could not be read.
     */
    private final long curseForgeFingerprint;
    /**
     * Starts as UNKNOWN, so a mod that no check has updated reads the same as one the check could
     * not match.
     */
    private volatile Status status = Status.UNKNOWN;
    private volatile String latestVersion;
    private volatile String latestChannel;
    private volatile String publishedDate;
    private volatile String changelog;
    private volatile Provider provider;
    /**
     * Tests expect the chosen file's page here, the same address that the list's CF button and the
     * changelog's Open Release button print.
     */
    private volatile String providerUrl;
    private volatile String curseForgeUrl;
    private volatile String modrinthUrl;
    private volatile String githubUrl;
    private volatile String projectId;
    private volatile String githubRepository;
    /**
     * Tests expect true, with status OUTDATED and latestVersion equal to the installed version,
     * when the newest eligible file carries the installed version under another file name.
     */
    private volatile boolean sameVersionDifferentFile;

    public ModUpdate(String id, String name, String installedVersion, long curseForgeFingerprint) {
        this.id = id;
        this.name = name;
        this.installedVersion = installedVersion;
        this.curseForgeFingerprint = curseForgeFingerprint;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getInstalledVersion() {
        return installedVersion;
    }

    public long getCurseForgeFingerprint() {
        return curseForgeFingerprint;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public String getLatestChannel() {
        return latestChannel;
    }

    public void setLatestChannel(String latestChannel) {
        this.latestChannel = latestChannel;
    }

    public String getPublishedDate() {
        return publishedDate;
    }

    public void setPublishedDate(String publishedDate) {
        this.publishedDate = publishedDate;
    }

    public String getChangelog() {
        return changelog;
    }

    public void setChangelog(String changelog) {
        this.changelog = changelog;
    }

    public Provider getProvider() {
        return provider;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    public String getProviderUrl() {
        return providerUrl;
    }

    public void setProviderUrl(String providerUrl) {
        this.providerUrl = providerUrl;
    }

    public String getCurseForgeUrl() {
        return curseForgeUrl;
    }

    public void setCurseForgeUrl(String curseForgeUrl) {
        this.curseForgeUrl = curseForgeUrl;
    }

    public String getModrinthUrl() {
        return modrinthUrl;
    }

    public String getGithubUrl() {
        return githubUrl;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getGithubRepository() {
        return githubRepository;
    }

    public boolean isSameVersionDifferentFile() {
        return sameVersionDifferentFile;
    }

    public void setSameVersionDifferentFile(boolean sameVersionDifferentFile) {
        this.sameVersionDifferentFile = sameVersionDifferentFile;
    }
}
