/*
 * Receives the issue-deletion response on success, or an error message.
 */
package listeners;

import deletion.IssueDeleteResponse;

public interface IssueDeleteListener {
    void onSuccess(IssueDeleteResponse response);

    void onFailure(String errorMessage);
}
