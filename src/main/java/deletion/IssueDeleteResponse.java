package deletion;

/** The answer to an issue delete; callers only check that there is one. */
public class IssueDeleteResponse {
}
