package query;

import java.util.List;
import java.util.Map;

/** A task list filter as the task service reads it: where, order, page size and the searchafter cursor. */
public class IssueQuery {
    private Map<String, Object> where;
    private String order;
    private int limit;
    private List<String> searchafter;

    public void setWhere(Map<String, Object> where) {
        this.where = where;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setSearchafter(List<String> searchafter) {
        this.searchafter = searchafter;
    }
}
