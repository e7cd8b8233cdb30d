package app.core.db.entity;

/**
 * One visit to a question of a question set: the set's key (e.g. "homework_" + goodsId + syllabusId)
 * and the question's id. The latest record of a key is the question to reopen.
 */
public class BrowseRecord {
    private final String key;
    private final String questionId;

    public BrowseRecord(String key, String questionId) {
        this.key = key;
        this.questionId = questionId;
    }

    public String getKey() {
        return key;
    }

    public String getQuestionId() {
        return questionId;
    }
}
