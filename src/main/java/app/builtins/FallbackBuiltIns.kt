/*
 * Provides one shared instance, created in the companion, whose storage manager is labelled
 * FallbackBuiltIns.
 */
package app.builtins

class FallbackBuiltIns : ai.g_2(rj.e_2("FallbackBuiltIns")) {
    init {
        d(true)
    }
    
    override fun q(): fi.c_2 {
        return fi.c_2.a_2.a
    }
    
    companion object {
        val instance: ai.g_2 = FallbackBuiltIns()
    }
}
