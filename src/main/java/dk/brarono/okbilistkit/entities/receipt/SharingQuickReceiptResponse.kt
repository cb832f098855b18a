package dk.brarono.okbilistkit.entities.receipt

/**
 * Declares no properties: only whether the call succeeded is used.
 */
class SharingQuickReceiptResponse
