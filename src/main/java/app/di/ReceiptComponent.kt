package app.di

import app.data.LocationMessagesStore

interface ReceiptComponentInterface

/**
 * The receipts. Nothing reads them through this component yet.
 */
class ReceiptComponent(
    settingsCache: LocationMessagesStore
) : ReceiptComponentInterface
