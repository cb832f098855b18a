package app.di

/**
 * The login state over the gift cards. Nothing reads it yet.
 */
class LoginState2 private constructor(private val giftCard: IGiftCard) {
    companion object {
        fun create(giftCard: IGiftCard) = LoginState2(giftCard)
    }
}
