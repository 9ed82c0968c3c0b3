/*
 * Reports a sent attachment as its new history entry, or the failure.
 */
package listeners;

import comment.Comment;

public interface AttachmentListener {
    void onAttachmentSent(Comment comment);

    void onFailure(String errorMessage);
}
