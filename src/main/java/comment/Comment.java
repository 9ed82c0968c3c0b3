/*
 * Holds one history entry as a JSON reader fills it: a text or media list with its author, and the
 * creation time as the server's raw string. It has only getters, so values arrive only through
 * reflection on the field names.
 */
package comment;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import comments.ImageItem;

/** One entry of a task's history (event collaboration): a message or media, with its author. */
public class Comment {
    private String text;
    private CommentUser author;
    private String createdOn;
    private List<ImageItem> media;
    /**
     * These two fields bind to the underscore-prefixed keys named here; the others bind by their
     * own field names. A missing "_total_count" leaves totalCount at 0.
     */
    @SerializedName("_search_after")
    private List<String> searchAfter;
    @SerializedName("_total_count")
    private int totalCount;

    public String getText() {
        return text;
    }

    public CommentUser getAuthor() {
        return author;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public List<ImageItem> getMedia() {
        return media;
    }

    public List<String> getSearchAfter() {
        return searchAfter;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
