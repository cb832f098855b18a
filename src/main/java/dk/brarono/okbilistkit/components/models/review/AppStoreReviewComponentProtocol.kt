package dk.brarono.okbilistkit.components.models.review

/**
 * Asks for an app store review after a successful wash, when the review policy allows it.
 */
interface AppStoreReviewComponentProtocol {
    fun startObserveWash()
}
