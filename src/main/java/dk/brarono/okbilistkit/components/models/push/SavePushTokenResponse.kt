/*
 * An empty response type for the save token call, with no fields.
 */
package dk.brarono.okbilistkit.components.models.push

class SavePushTokenResponse
