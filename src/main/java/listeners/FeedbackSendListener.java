/*
 * Receives one feedback item after sending, or an error message on failure.
 */
package listeners;

import feedback.Feedback;

public interface FeedbackSendListener {
    void onFeedbackReceived(Feedback feedback);

    void onFailure(String errorMessage);
}
