package dk.brarono.okbilistkit.components.models.onboarding

/**
 * Marks the provider of the cache key for the onboarding message tasks. The tasks are kept in
 * their own file (see JalvoRioFlowCreatorComponent), so no key is read through it.
 */
interface MessagesTasksCacheKeyProviderProtocol
