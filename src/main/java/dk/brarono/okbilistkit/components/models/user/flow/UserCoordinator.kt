/*
 * Drives the flow that yields a logged-in LocalUser. user() first reads the stored user and, if
 * there is one, only tops up a missing address, validation or both; with no stored user it asks
 * loginTypesComponent for a login type and runs creation, login or magic-link login. One promise
 * is threaded through the private methods, and branches end by returning a value or error on it,
 * usually followed by userCoordinatorStatusComplete() to dismiss the UI. Steps run one after
 * another in a single async block, each using the result of waitForResult() on the previous
 * promise.
 */
package dk.brarono.okbilistkit.components.models.user.flow

import app.cardstate.CardState
import app.cardstate.LocalUser
import app.cardstate.LoginLocaleUser
import app.cardstate.NoCard
import app.device.UserProvider
import app.errorhandling.ErrorHandler
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okbilistkit.components.models.user.UserCreationConfirmedProviderInterface
import dk.brarono.okbilistkit.components.models.user.address.UserAddressComponentInterface
import dk.brarono.okbilistkit.components.models.user.create.CreateUserComponentInterface
import dk.brarono.okbilistkit.components.models.user.login.LoginUserComponentInterface
import dk.brarono.okbilistkit.components.models.user.login.UserLoginActionNotifyingInterface
import dk.brarono.okbilistkit.components.models.user.login_type.AdditionalLoginTypeInformation
import dk.brarono.okbilistkit.components.models.user.login_type.LoginType
import dk.brarono.okbilistkit.components.models.user.login_type.LoginTypeError
import dk.brarono.okbilistkit.components.models.user.login_type.LoginTypesComponentInterface
import dk.brarono.okbilistkit.components.models.user.store.UserStoreComponentInterface
import dk.brarono.okbilistkit.components.models.user.validation.UserCoordinatorValidationMonitorInterface
import dk.brarono.okbilistkit.components.models.user.validation.UserDelayedValidation
import dk.brarono.okbilistkit.components.models.user.validation.UserValidationComponentInterface
import dk.brarono.okbilistkit.entities.user.LoginReason

/**
 * The address and validation components are also handed to create and login, but only when the
 * caller requires them; otherwise null is passed.
 */
class UserCoordinator(
  private val userCoordinatorStatusComponent: UserCoordinatorStatusComponentInterface,
  private val userDevicePullServiceProvider: UserProvider,
  private val loginTypesComponent: LoginTypesComponentInterface,
  private val loginUserComponent: LoginUserComponentInterface,
  private val createUserComponent: CreateUserComponentInterface,
  private val userAddressComponent: UserAddressComponentInterface,
  private val userCreationConfirmedProvider: UserCreationConfirmedProviderInterface,
  private val userValidationComponent: UserValidationComponentInterface,

  private val userStoreComponent: UserStoreComponentInterface,
  private val userCoordinatorValidationMonitorComponent: UserCoordinatorValidationMonitorInterface,
  private val userLoginActionNotifyingComponent: UserLoginActionNotifyingInterface,

  private val errorHandler: ErrorHandler
) : Component(), UserCoordinatorInterface {

  /**
   * The promise is returned at once and completed later from inside async by whichever branch
   * runs.
   */
  override fun user(requireAddress: Boolean, requireValidation: Boolean, loginReason: LoginReason): Promise<LocalUser, UserCoordinatorError, Unit> {
    val response = Promise<LocalUser, UserCoordinatorError, Unit>()
    async {
      userStoreComponent.user().waitForResult().value?.let { localuser ->
        val mustAddress = localuser.shouldAcquireAddress(requireAddress)
        val mustValidate = localuser.shouldAcquireValidation(requireValidation)

        // Both needs go through one combined method so the address is asked for before validation
        // and both end up in a single stored user.
        if (mustAddress && mustValidate) {
          acquireAddressAndValidation(localuser, loginReason, response)
        } else if (mustAddress) {
          acquireAddress(localuser, loginReason, response)
        } else if (mustValidate) {
          acquireValidation(localuser, loginReason, response)
        } else {
          response.returnValue(localuser)
        }
      } ?: getLoginType(requireAddress, requireValidation, loginReason, response)
    }
    return response
  }

  /**
   * Also re-entered after a cancelled create or login, which sends the user back to choosing a
   * login type.
   */
  private fun getLoginType(requireAddress: Boolean, requireValidation: Boolean, loginReason: LoginReason, promise: Promise<LocalUser, UserCoordinatorError, Unit>) {
    with(loginTypesComponent.createLoginTypeComponent(loginReason).waitForResult()) {
      error?.let { error ->
        when (error) {
          is LoginTypeError.noDeviceId -> promise.returnError(UserCoordinatorError.noDeviceId())
          else -> loginCancelled(loginReason, promise)
        }
        // This returns from getLoginType itself, so no login type is read once the component
        // failed.
        return
      }
      // If no type is chosen, the flow is cancelled.
      val loginType = value?.type()?.waitForResult()?.value ?: run {
        loginCancelled(loginReason, promise)
        return
      }
      loginForType(requireAddress, requireValidation, loginReason, promise, loginType)
    }
  }

  /**
   * Regular and first-time login differ only in the isFirstTime flag; no path here supplies a
   * password, and magic-link login gets no additional information.
   */
  private fun loginForType(
    requireAddress: Boolean,
    requireValidation: Boolean,
    loginReason: LoginReason,
    promise: Promise<LocalUser, UserCoordinatorError, Unit>,
    loginType: LoginType
  ) {
    when (loginType) {
      is LoginType.createUser -> createUser(loginType.email, requireAddress, requireValidation, loginReason, promise)

      is LoginType.loginUserFirstTime -> loginUser(loginType.additionalLoginTypeInformation, null, loginType.email, loginReason, requireAddress, requireValidation, promise, true)
      is LoginType.loginUser -> loginUser(loginType.additionalLoginTypeInformation, null, loginType.email, loginReason, requireAddress, requireValidation, promise, false)
      is LoginType.LoginUserWithMagicLink -> loginUserWithMagicLink(null, loginType.email, requireAddress, requireValidation, loginReason, promise)
    }
  }

  /**
   * If refreshUser yields a user, it replaces the remote data while hasSubmittedAddress is kept
   * from the given user; otherwise the given user is stored unchanged. In both cases the user is
   * stored and creation confirmed before the promise completes, and didLogin and the dismissal run
   * afterwards.
   */
  private fun loginSuccess(localUser: LocalUser, promise: Promise<LocalUser, UserCoordinatorError, Unit>) {
    userDevicePullServiceProvider.refreshUser().waitForResult().value?.let { user ->
      val updatedUser = LocalUser(user, localUser.hasSubmittedAddress)
      userStoreComponent.store(updatedUser).waitForResult()
      userCreationConfirmedProvider.confirm().waitForResult()
      promise.returnValue(updatedUser)
    } ?: run {
      userStoreComponent.store(localUser).waitForResult()
      userCreationConfirmedProvider.confirm().waitForResult()
      promise.returnValue(localUser)
    }
    userLoginActionNotifyingComponent.didLogin()
    userCoordinatorStatusComponent.userCoordinatorStatusComplete()
  }

  /**
   * address() gives a Boolean; only true continues, so false or null cancels. The stored user
   * keeps its remote data and gets hasSubmittedAddress = true, without a refresh.
   */
  private fun acquireAddress(localuser: LocalUser, loginReason: LoginReason, promise: Promise<LocalUser, UserCoordinatorError, Unit>) {
    userAddressComponent.address(localuser.remoteUser.name, localuser.remoteUser.email, true, loginReason).waitForResult().value?.takeIf { it }?.let {
      val updatedUser = LocalUser(localuser.remoteUser, it)
      userStoreComponent.store(updatedUser).waitForResult()
      promise.returnValue(updatedUser)
      userCoordinatorStatusComponent.userCoordinatorStatusComplete()
    } ?: loginCancelled(loginReason, promise)
  }

  /**
   * A validation error cancels; after a good validation the user is refreshed, and a null refresh
   * also cancels even though validation passed.
   */
  private fun acquireValidation(localuser: LocalUser, loginReason: LoginReason, promise: Promise<LocalUser, UserCoordinatorError, Unit>) {
    userValidationComponent.validateUser(localuser.remoteUser.token).waitForResult().error?.let {
      loginCancelled(loginReason, promise)
    } ?: run {
      userDevicePullServiceProvider.refreshUser().waitForResult().value?.let {
        val updatedUser = LocalUser(it, localuser.hasSubmittedAddress)
        userStoreComponent.store(updatedUser).waitForResult()

        // didValidate is signalled before the promise completes, and the success message is shown
        // afterwards; the dismissal waits for that message's result.
        userCoordinatorValidationMonitorComponent.didValidate()

        promise.returnValue(updatedUser)
        errorHandler.showError(UserDelayedValidation.success).waitForResult()
        userCoordinatorStatusComponent.userCoordinatorStatusComplete()
      } ?: loginCancelled(loginReason, promise)
    }
  }

  /**
   * Same as acquireValidation, but only after address() returned true; the new user's
   * hasSubmittedAddress comes from that result, so it is always true here.
   */
  private fun acquireAddressAndValidation(localuser: LocalUser, loginReason: LoginReason, promise: Promise<LocalUser, UserCoordinatorError, Unit>) {
    userAddressComponent.address(localuser.remoteUser.name, localuser.remoteUser.email, true, loginReason).waitForResult().value?.takeIf { it }?.let { userAddress ->
      userValidationComponent.validateUser(localuser.remoteUser.token).waitForResult().error?.let {
        loginCancelled(loginReason, promise)
      } ?: run {
        userDevicePullServiceProvider.refreshUser().waitForResult().value?.let {
          val updatedUser = LocalUser(it, userAddress)
          userStoreComponent.store(updatedUser).waitForResult()

          userCoordinatorValidationMonitorComponent.didValidate()

          promise.returnValue(updatedUser)
          errorHandler.showError(UserDelayedValidation.success).waitForResult()
          userCoordinatorStatusComponent.userCoordinatorStatusComplete()
        } ?: loginCancelled(loginReason, promise)
      }
    } ?: loginCancelled(loginReason, promise)
  }

  /**
   * Result handling: cancelled goes back to type selection, a validation error calls createUser
   * again with the same email, and any other outcome is mapped by handleUserResult.
   */
  private fun createUser(
    email: String,
    requireAddress: Boolean,
    requireValidation: Boolean,
    loginReason: LoginReason,
    promise: Promise<LocalUser, UserCoordinatorError, Unit>
  ) {
    with(createUserComponent.create(
      email,
      loginReason,
      loginTypesComponent,
      if (requireAddress) userAddressComponent else null,
      if (requireValidation) userValidationComponent else null
    ).waitForResult()) {
      error?.let { error ->
        when (error) {
          is UserError.cancelled -> getLoginType(requireAddress, requireValidation, loginReason, promise)
          is UserError.validation -> createUser(email, requireAddress, requireValidation, loginReason, promise)
          else -> handleUserResult(requireAddress, requireValidation, loginReason, promise, this)
        }
        return
      }
      handleUserResult(requireAddress, requireValidation, loginReason, promise, this)
    }
  }

  /**
   * A cancelled login goes back to type selection and other errors go to handleUserResult; then a
   * LoginLocaleUser value is handled as a success, while NoCard starts user creation with the same
   * email.
   */
  private fun loginUser(
    additionalLoginTypeInformation: AdditionalLoginTypeInformation?,
    password: String?,
    email: String,
    loginReason: LoginReason,
    requireAddress: Boolean,
    requireValidation: Boolean,
    promise: Promise<LocalUser, UserCoordinatorError, Unit>,
    isFirstTime: Boolean
  ) {
    with(loginUserComponent.login(
      additionalLoginTypeInformation,
      email,
      password,
      loginReason,
      if (requireAddress) userAddressComponent else null,
      if (requireValidation) userValidationComponent else null,
      isFirstTime
    ).waitForResult()) {
      error?.let { error ->
        if (error is UserError.cancelled) {
          getLoginType(requireAddress, requireValidation, loginReason, promise)
          return
        }
        handleUserResult(requireAddress, requireValidation, loginReason, promise, this)
      }
      when (value) {
        is LoginLocaleUser -> handleUserResult(requireAddress, requireValidation, loginReason, promise, this)
        is NoCard -> createUser(email, requireAddress, requireValidation, loginReason, promise)
        else -> {}
      }
    }
  }

  /**
   * Only cancellation is treated specially; every other outcome, value or error, is mapped by
   * handleUserResult.
   */
  private fun loginUserWithMagicLink(
    additionalLoginTypeInformation: AdditionalLoginTypeInformation?,
    email: String,
    requireAddress: Boolean,
    requireValidation: Boolean,
    loginReason: LoginReason,
    promise: Promise<LocalUser, UserCoordinatorError, Unit>
  ) {
    with(loginUserComponent.loginWithMagicLink(
      additionalLoginTypeInformation,
      email,
      null,
      loginReason,
      if (requireAddress) userAddressComponent else null,
      if (requireValidation) userValidationComponent else null
    ).waitForResult()) {
      if (error is UserError.cancelled) {
        getLoginType(requireAddress, requireValidation, loginReason, promise)
        return
      }
      handleUserResult(requireAddress, requireValidation, loginReason, promise, this)
    }
  }

  /**
   * Maps a create or login result onto the promise. The userWithout... errors still count as a
   * login, using the LocalUser they carry, because the missing address or validation was not
   * obtained inside the flow. NoCard starts creation with an empty email. A result with neither
   * value nor error cancels.
   */
  private fun handleUserResult(
    requireAddress: Boolean,
    requireValidation: Boolean,
    loginReason: LoginReason,
    promise: Promise<LocalUser, UserCoordinatorError, Unit>,
    result: Result<CardState, UserError>
  ) {
    // The value is checked first, so the error branch only runs when the value is null.
    result.value?.let {
      when (it) {
        is LoginLocaleUser -> loginSuccess(LocalUser(it.remoteUser, it.hasSubmittedAddress), promise)
        is NoCard -> createUser("", requireAddress, requireValidation, loginReason, promise)
        else -> {}
      }
    } ?: result.error?.let { error ->
      when (error) {
        is UserError.noDeviceId ->  {
          // The error is returned before the UI is dismissed.
          promise.returnError(UserCoordinatorError.noDeviceId())
          userCoordinatorStatusComponent.userCoordinatorStatusComplete()
        }

        is UserError.cancelled -> loginCancelled(loginReason, promise)
        is UserError.userWithoutAddress -> loginSuccess(error.localUser, promise)
        is UserError.userWithoutValidation -> loginSuccess(error.localUser, promise)
        is UserError.userWithoutAddressAndValidation -> loginSuccess(error.localUser, promise)
        else -> loginCancelled(loginReason, promise)
      }
    } ?: loginCancelled(loginReason, promise)
  }

  /**
   * Both branches return a cancelled error already marked handled; they differ only in whether
   * userCoordinatorStatusComplete is called.
   */
  private fun loginCancelled(loginReason: LoginReason, promise: Promise<LocalUser, UserCoordinatorError, Unit>) {
    // For addGarnoLor the popover is left open; every other reason dismisses it.
    if (loginReason == LoginReason.addGarnoLor) {
      UserCoordinatorError.cancelled().apply {
        handled = true
        promise.returnError(this)
      }
    } else {
      UserCoordinatorError.cancelled().apply {
        handled = true
        promise.returnError(this)
        userCoordinatorStatusComponent.userCoordinatorStatusComplete()
      }
    }
  }
}
