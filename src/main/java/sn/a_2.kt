package sn

import logging.Logger2

/**
 * Minified log calls kept under their names: a writes a debug line, e an error line.
 */
object a_2 {
    @JvmStatic fun a(message: String?, vararg args: Any?) = Logger2.debug(message, *args)

    @JvmStatic fun e(message: String?, vararg args: Any?) = Logger2.e(message, *args)
}
