/*
 * Marker type for the cleanup component, with no members.
 */
package dk.brarono.okbilistkit.components.models.messages

interface MessagesCleanupComponentInterface
