/*
 * Holds a phone number string; the two-argument constructor ignores its flag.
 */
package app.pages

class PhoneNumber internal constructor(internal val phoneNumber: String) {
    internal constructor(phoneNumber: String, ignored: Boolean) : this(phoneNumber)
}
