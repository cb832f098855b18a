/*
 * Turns a LoginTypeResponse code into a LoginType built for the given email; unknown codes give
 * null.
 */
@file:JvmName("LoginTypeResponseKt")

package dk.brarono.okbilistkit.entities.user

import dk.brarono.okbilistkit.components.models.user.login_type.LoginType

fun LoginTypeResponse.loginType(email: String): LoginType? = when (loginTypeValue) {
    1 -> LoginType.createUser(email)
    2 -> LoginType.loginUser(email, null)
    3 -> LoginType.LoginUserWithMagicLink(email)
    4 -> LoginType.loginUserFirstTime(email, null)
    else -> null
}
