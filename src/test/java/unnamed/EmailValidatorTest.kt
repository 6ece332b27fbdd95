/*
 * Checks isValidEmail on sample addresses: a plus tag, dotted local parts and a two-letter domain
 * pass, while blank input, a dotless domain, leading, trailing or doubled dots, and two
 * comma-joined addresses fail.
 */
package unnamed

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class EmailValidatorTest {

    @Test
    fun acceptsAddressesWithADottedDomain() {
        assertTrue(isValidEmail("jane.doe+news@mail.example.com"))
        assertTrue(isValidEmail("a@b.co"))
    }

    @Test
    fun rejectsBlankAndMalformedAddresses() {
        assertFalse(isValidEmail("  "))
        assertFalse(isValidEmail("jane@localhost"))
        assertFalse(isValidEmail(".jane@mail.example"))
        assertFalse(isValidEmail("jane..doe@mail.example"))
        assertFalse(isValidEmail("jane.@mail.example"))
        assertFalse(isValidEmail("jane@mail.example,joe@mail.example"))
    }
}
