/*
 * An empty type with no fields, so Gson writes it as {}.
 */
package com.peltalia.mycity.service.feedback;

public class AppFeedbackRequest {
}
