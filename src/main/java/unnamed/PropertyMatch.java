/*
 * Outcomes of a property lookup: not found, or basic or complex, each single or collection.
 */
package unnamed;

public enum PropertyMatch {
	NOT_FOUND,
	AS_BASIC_PROPERTY,
	AS_COMPLEX_PROPERTY,
	AS_BASIC_PROPERTY_COLLECTION,
	AS_COMPLEX_PROPERTY_COLLECTION
}
