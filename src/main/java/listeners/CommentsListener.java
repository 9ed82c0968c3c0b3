/*
 * Delivers a task's history entries, or the error text on failure.
 */
package listeners;

import comment.Comment;
import java.util.List;

public interface CommentsListener {
    void onSuccess(List<Comment> comments);

    void onFailure(String errorMessage);
}
