package dk.brarono.platformkit.models.error_handling

import dk.brarono.handleable.exception.HandleableException

/**
 * A failed start of free EV charging.
 */
class FreEVError : HandleableException()
