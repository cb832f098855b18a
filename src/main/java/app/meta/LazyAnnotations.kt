/*
 * Deferred annotation lookup: each invoke reads the owner's annotations afresh and resolves them
 * against the context.
 */
package app.meta

import annotations.AnnotationOwner
import functions.Callback2
import kotlin.jvm.internal.Lambda

class LazyAnnotations(val owner: AnnotationContext, val annotated: AnnotationOwner) : Lambda<Any?>(0), Callback2<Any?> {
    override fun invoke() = AnnotationResolver.resolve(owner, annotated.getAnnotations())
}
