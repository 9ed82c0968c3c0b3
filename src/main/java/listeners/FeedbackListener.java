/*
 * Receives the loaded feedback list on success, or an error message.
 */
package listeners;

import feedback.Feedback;
import java.util.List;

public interface FeedbackListener {
    void onSuccess(List<Feedback> feedbacks);

    void onFailure(String errorMessage);
}
