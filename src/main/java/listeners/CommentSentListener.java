/*
 * Reports a posted message as its new history entry, or the failure.
 */
package listeners;

import comment.Comment;

public interface CommentSentListener {
    void onCommentSent(Comment comment);

    void onFailure(String errorMessage);
}
