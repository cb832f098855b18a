/*
 * Header row for one credit agreement. It exposes the agreement's name and whether the user is
 * validated. onValidatePressed builds a login dialog navigation chain and asks the payment method
 * page component to start user validation with it.
 */
package shape.dk.okbil.pages.user.credit_agreement

import android.view.View
import androidx.databinding.ObservableField
import app.di.AppComponentFactory
import app.dialog.NavigationPresenterCreator
import app.dialog.NavigationStack
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponent
import dk.brarono.okbilistkit.entities.credit_agreement.AppCreditAgreement
import dk.brarono.sharedapplication.ui.dialog.DialogPriority
import navigation.DialogCategory
import shape.dk.okbil.library.DialogDaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel

class ItemCreditAgreementHeaderViewModel(creditAgreement: AppCreditAgreement) {

    val agreementName: ObservableField<String> = ObservableField()
    val isUserValidated: ObservableField<Boolean?> = ObservableField()

    init {
        agreementName.set(creditAgreement.creditAgreement.name)
        isUserValidated.set(creditAgreement.isValidated)
    }

    fun onValidatePressed (view: View) {
        // Each press builds new objects, including an empty NavigationStack. The same cardCreator
        // is given to both the presenter creator and the status component.
        val navigationViewModel = AnyNavigationViewModel(DialogCategory.Login)
        val cardCreator = DialogDaldaTraCreator(DialogPriority.userInitiated, navigationViewModel)
        val navigationPresenterCreator = NavigationPresenterCreator(cardCreator, NavigationStack(), false)
        val userCoordinatorStatusComponent = UserCoordinatorStatusComponent(cardCreator)
        AppComponentFactory.createPaymentMethodPage().beginUserValidation(navigationPresenterCreator, userCoordinatorStatusComponent)
    }
}
