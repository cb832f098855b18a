package logging

// The short forms some files import, each writing through Logger2.

fun log(message: String?) = Logger2.log(message)

fun debug(message: String?) = Logger2.debug(message)

fun info(message: String?) = Logger2.info(message)

fun logInfo(message: String?) = Logger2.info(message)

fun logError(message: String?) = Logger2.error(message)

fun loge(message: String?) = Logger2.e(message)
