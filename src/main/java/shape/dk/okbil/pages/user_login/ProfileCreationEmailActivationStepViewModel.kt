/*
 * Declares an empty class with no supertypes, fields or methods.
 */
package shape.dk.okbil.pages.user_login

class ProfileCreationEmailActivationStepViewModel
