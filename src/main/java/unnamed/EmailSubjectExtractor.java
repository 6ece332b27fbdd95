/*
 * Extracts the subject by returning the entry's own subject unchanged.
 */
package unnamed;

public class EmailSubjectExtractor extends FieldExtractor {

    @Override
    public String extractSubject(MailEntry entry)
    {
        return entry.getSubject();
    }
}
