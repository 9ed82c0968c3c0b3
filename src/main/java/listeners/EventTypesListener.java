/*
 * Receives loaded event descriptors on success, or an error message otherwise.
 */
package listeners;

import app.schema.EventDescriptor;
import java.util.List;

public interface EventTypesListener {
    void onSuccess(List<EventDescriptor> eventTypes);

    void onFailure(String errorMessage);
}
