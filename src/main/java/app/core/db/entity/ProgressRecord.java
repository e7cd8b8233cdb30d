package app.core.db.entity;

/**
 * How far the download of a file has come (percent), keyed by the file's URL.
 */
public class ProgressRecord {
    private final String key;
    private final int progress;

    public ProgressRecord(String key, int progress) {
        this.key = key;
        this.progress = progress;
    }

    public String getKey() {
        return key;
    }

    public int getProgress() {
        return progress;
    }
}
