/*
 * Builds one function named clone for the class given at construction, and passes the storage
 * manager and that class to the superclass; h creates a new function on each call.
 */
package app.builtins

import di.b0_2
import di.l0_2
import eh.x_2
import gi.i0_2
import ij.b_2

class CloneableClassScope(
    storageManager: rj.l_2,
    containingClass: di.c_2
    
) : lj.e_2(storageManager, containingClass) {
    
    companion object {
        /**
         * Name given to the generated function, created once with the companion.
         */
        val CLONE_NAME: aj.f_2 = aj.f_2.o("clone")
    }
    
    // Declares a single open "clone" member on the containing class
    override fun h(): List<kotlin.reflect.jvm.internal.impl.descriptors.e_2> {
        val cloneFunction = i0_2.Q0(
                c,
                ei.h_2.a_2.a,
                CLONE_NAME,
                kotlin.reflect.jvm.internal.impl.descriptors.b_2.a_2.DECLARATION,
                b0_2.a_5
        )
        
        val containingClass = c
        val anyType = containingClass.I0()
        
        val noTypeParams = x_2.k_3
        
        cloneFunction.J0(
                null,
                anyType,
                noTypeParams,
                noTypeParams,
                b_2.f(containingClass).f(),
                kotlin.reflect.jvm.internal.impl.descriptors.f_2.OPEN,
                l0_2.c
        )
        // The returned list always holds exactly this one function.
        return te.a_2.w(cloneFunction)
    }
}
