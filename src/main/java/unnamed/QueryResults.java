/*
 * Result list that also stores the query string passed in.
 */
package unnamed;

import java.util.List;

public class QueryResults extends ResultList<MailEntry>
{
    public String query;

    public QueryResults(List<ResultEntry> t, String query)
    {
        super(t);
        this.query = query;
    }
}
