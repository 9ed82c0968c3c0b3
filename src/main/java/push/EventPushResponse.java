package push;

/** The answer to a pushed event; callers only check that there is one. */
public class EventPushResponse {
}
