package app.cardstate

import dk.brarono.okdevicekit.entities.User

/**
 * What a login leaves: a user found for the card (LoginLocaleUser), or none, so that a new one is
 * to be created (NoCard).
 */
sealed class CardState

class LoginLocaleUser(val remoteUser: User, val hasSubmittedAddress: Boolean) : CardState()

object NoCard : CardState()
