/*
 * Receives the loaded Task2 list on success, or an error message.
 */
package listeners;

import app.model.task.Task2;
import java.util.List;

public interface IssuesCallback {
    void onSuccess(List<Task2> tasks);

    void onFailure(String errorMessage);
}
