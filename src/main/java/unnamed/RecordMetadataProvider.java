/*
 * Implements MetadataContract for MetadataRecord.Entry without declaring any members of its own.
 */
package unnamed;

public final class RecordMetadataProvider implements MetadataContract<MetadataRecord.Entry> {
}
