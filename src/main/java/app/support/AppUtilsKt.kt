/*
 * Collects top-level helpers of two kinds. The first kind works on compiler descriptors: it maps
 * Kotlin types to JVM types and internal names, merges nullability qualifiers and copies type
 * parameters into a new declaration. The second kind serves the app: it formats route distances,
 * caches theme colors per night mode and obtains cancellable continuations. mapKotlinTypeToJvm is
 * the centre of the first group. It calls itself on each rewritten form of a type and ends at a
 * factory-built JVM type, using getJvmInternalName for ordinary classes. The inline-class checks
 * chain from isInlineClassProperty through isInlineClassUnderlying to isInlineClass and
 * getUnderlyingType, and ThemeCache.cache is filled on demand by getCachedTheme.
 */
package app.support

import android.content.Context
import android.content.res.Configuration
import android.text.format.DateUtils
import app.theme.ThemeColors
import definitions.TransactionError
import definitions.TransactionError.CardError
import definitions.TransactionError.CarwashError
import definitions.TransactionError.Error
import definitions.TransactionError.MobilePayError
import definitions.TransactionError.PaymentAuthorizationError
import definitions.TransactionError.PumpError
import dk.brarono.okdevicekit.DeviceError
import dk.brarono.okdevicekit.DeviceRegistrationError
import dk.brarono.okdevicekit.entities.errors.RegisteredPaymentMethodError
import fallback.FallbackLogger
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.internal.DispatchedContinuation
import logging.AppLogger
import logging.Logger
import numbers.orZero
import app.jalvorio.PointOfInterest
import app.jalvorio.JalvoRioAction as PointOfInterestAction
import app.jalvorio.JalvoRioAction.DirectRouteAction
import app.jalvorio.JalvoRioAction.PointOfInterestAction as PointOfInterestOnlyAction
import app.jalvorio.JalvoRioAction.RouteSuggestionAction
import app.jalvorio.JalvoRioAction.SuggestionSelectedAction
import app.jalvorio.RouteCandidate
import theme.ThemeCache
import torsaria.definitions.MobilePayOrder
import torsaria.flowcomponents.station.pump.PaymentAuthorization
import java.net.URLEncoder
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.reflect.jvm.internal.impl.builtins.FAKE_CONTINUATION_CLASS_DESCRIPTOR_EXPERIMENTAL
import kotlin.reflect.jvm.internal.impl.builtins.FAKE_CONTINUATION_CLASS_DESCRIPTOR_RELEASE
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.createFunctionType
import kotlin.reflect.jvm.internal.impl.builtins.getReceiverTypeFromFunctionType
import kotlin.reflect.jvm.internal.impl.builtins.getReturnTypeFromFunctionType
import kotlin.reflect.jvm.internal.impl.builtins.getValueParameterTypesFromFunctionType
import kotlin.reflect.jvm.internal.impl.builtins.isSuspendFunctionType
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMap
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyAccessorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.VariableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.descriptors.impl.TypeParameterDescriptorImpl
import kotlin.reflect.jvm.internal.impl.load.java.JvmAnnotationNames
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.JavaTypeQualifiers
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.MutabilityQualifier
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier
import kotlin.reflect.jvm.internal.impl.load.kotlin.JvmTypeFactory
import kotlin.reflect.jvm.internal.impl.load.kotlin.TypeMappingConfiguration
import kotlin.reflect.jvm.internal.impl.load.kotlin.TypeMappingMode
import kotlin.reflect.jvm.internal.impl.load.kotlin.computeExpandedTypeForInlineClass
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.name.SpecialNames
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmClassName
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.types.ErrorUtils
import kotlin.reflect.jvm.internal.impl.types.IntersectionTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeConstructorSubstitution
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitution
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.checker.SimpleClassicTypeSystemContext
import kotlin.reflect.jvm.internal.impl.types.typeUtil.asTypeProjection
import kotlin.reflect.jvm.internal.impl.types.typeUtil.builtIns
import kotlin.reflect.jvm.internal.impl.types.typeUtil.getRepresentativeUpperBound
import kotlin.reflect.jvm.internal.impl.types.typeUtil.replaceArgumentsWithStarProjections
import kotlin.reflect.jvm.internal.impl.utils.DO_NOTHING_3

/**
 * Tells whether this variable is the single backing value of an inline class: the containing
 * declaration must be an inline class, and the variable's name must equal that of the first
 * primary-constructor parameter; for an inline class declared with `val raw: Int`, a property
 * named raw gives true and any other name gives false, and a class whose constructor cannot be
 * found also gives false because the null parameter's name never equals a real name.
 */
fun VariableDescriptor.isInlineClassUnderlying(): Boolean {
    val contDeclaration = containingDeclaration
    if (!contDeclaration.isInlineClass()) return false

    // The cast cannot fail here because isInlineClass returned true only for a ClassDescriptor.
    val underlyingType = (contDeclaration as ClassDescriptor).getUnderlyingType()
    return underlyingType?.name == name
}

/**
 * Returns `true` if this character is whitespace.
 */
public fun Char.isWhitespace(): Boolean =
    Character.isWhitespace(this) || Character.isSpaceChar(this)

/**
 * Picks the Lazy implementation by mode, one branch per LazyThreadSafetyMode value, so the when
 * needs no else branch; the overload below without a mode always takes the SYNCHRONIZED
 * implementation.
 */
public fun <T> lazy(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> =
    when (mode) {
        LazyThreadSafetyMode.SYNCHRONIZED -> SynchronizedLazyImpl(initializer)
        LazyThreadSafetyMode.NONE -> UnsafeLazyImpl(initializer)
        LazyThreadSafetyMode.PUBLICATION -> SafePublicationLazyImpl(initializer)
    }

/**
 * Creates a new instance of the [Lazy] that uses the specified initialization function [initializer]
 * and the thread-safety mode [LazyThreadSafetyMode.SYNCHRONIZED].
 */
public fun <T> lazy(initializer: () -> T): Lazy<T> =
    SynchronizedLazyImpl(initializer)

/**
 * Returns an immutable map, mapping only the specified key to the
 * specified value.
 */
public fun <K, V> Pair<K, V>.toSingletonMap(): Map<K, V> = java.util.Collections.singletonMap(first, second)

/**
 * Converts a Kotlin type into the factory's JVM type representation by trying, in order, a
 * configuration preprocessing hook, suspend-function lowering, primitive and mapped built-ins,
 * intersections, error types, arrays, classes, type parameters and type aliases; each rewritten
 * type re-enters this function, and writeGenericType is told about the result only on the built-in
 * and class paths.
 */
fun <T : Any> mapKotlinTypeToJvm(
    kotlinType: KotlinType,
    factory: JvmTypeFactory<T>,
    mode: TypeMappingMode,
    typeMappingConfiguration: TypeMappingConfiguration<T>,
    writeGenericType: (KotlinType, T, TypeMappingMode) -> Unit
): T {
    // A non-null result from the preprocessing hook replaces the input entirely, so no later rule
    // sees the original type.
    typeMappingConfiguration.preprocessType(kotlinType)?.let {
        return mapKotlinTypeToJvm(it, factory, mode, typeMappingConfiguration, writeGenericType)
    }

    // Suspend types are rewritten into plain function types before mapping: a `suspend (A) -> R`
    // becomes `(A, Continuation<R>) -> Any?`, keeping the receiver, annotations and the
    // nullability mark of the original, and the configuration picks which continuation class
    // descriptor supplies the extra parameter.
    if (kotlinType.isSuspendFunctionType) {
        val isReleaseCoroutines = typeMappingConfiguration.releaseCoroutines()
        val continuationConstructor = if (isReleaseCoroutines) {
            FAKE_CONTINUATION_CLASS_DESCRIPTOR_RELEASE.typeConstructor
        } else {
            FAKE_CONTINUATION_CLASS_DESCRIPTOR_EXPERIMENTAL.typeConstructor
        }
        // The suspend function type gets an extra continuation parameter and a nullable Any return type
        val parameterTypes = kotlinType.getValueParameterTypesFromFunctionType().map { it.type } +
            KotlinTypeFactory.simpleType(
                Annotations.EMPTY,
                continuationConstructor,
                listOf(kotlinType.getReturnTypeFromFunctionType().asTypeProjection()),
                false
            )
        // The null passed in the parameter-names position means the rewritten type carries no
        // parameter names.
        val runtimeType = createFunctionType(
            kotlinType.builtIns,
            kotlinType.annotations,
            kotlinType.getReceiverTypeFromFunctionType(),
            parameterTypes,
            null,
            kotlinType.builtIns.nullableAnyType,
            false
        ).makeNullableAsSpecified(kotlinType.isMarkedNullable)
        return mapKotlinTypeToJvm(runtimeType, factory, mode, typeMappingConfiguration, writeGenericType)
    }

    // The built-in lookup leaves builtInType null when no rule matches, which sends control on to
    // the descriptor-based rules below.
    var builtInType: T? = null
    with(SimpleClassicTypeSystemContext) {
        val typeConstructor = kotlinType.typeConstructor()
        if (typeConstructor.isClassTypeConstructor()) {
            val primitiveType = typeConstructor.getPrimitiveType()
            if (primitiveType != null) {
                // A primitive becomes its JVM descriptor; it is boxed when the type is nullable or
                // carries the enhanced-nullability annotation, so Int maps to the int descriptor
                // while Int? maps to the boxed form.
                val jvmType = factory.createFromString(JvmPrimitiveType.get(primitiveType).desc)
                val isNullable = kotlinType.isNullableType() ||
                    kotlinType.hasAnnotation(JvmAnnotationNames.ENHANCED_NULLABILITY_ANNOTATION)
                builtInType = if (isNullable) factory.boxType(jvmType) else jvmType
            } else {
                val arrayElementType = typeConstructor.getPrimitiveArrayType()
                if (arrayElementType != null) {
                    // Primitive arrays become a "[" prefix plus the element descriptor, so
                    // IntArray maps to an int-array descriptor without any recursion.
                    builtInType = factory.createFromString("[" + JvmPrimitiveType.get(arrayElementType).desc)
                } else if (typeConstructor.isUnderKotlinPackage()) {
                    // Kotlin-package classes with a Java counterpart map to that Java class; when
                    // the mode does not request Java collections, types that have read-only and
                    // mutable Kotlin variants are left unmapped here, so they fall through to the
                    // class rules below.
                    val classId = JavaToKotlinClassMap.mapKotlinToJava(typeConstructor.getClassFqNameUnsafe())
                    if (classId != null) {
                        if (!mode.kotlinCollectionsToJavaCollections) {
                            val isMutabilityMapped = JavaToKotlinClassMap.mutabilityMappings.any { it.javaClass == classId }
                            if (!isMutabilityMapped) {
                                builtInType = factory.createObjectType(JvmClassName.byClassId(classId).internalName)
                            }
                        } else {
                            builtInType = factory.createObjectType(JvmClassName.byClassId(classId).internalName)
                        }
                    }
                }
            }
        }
    }

    val mappedBuiltInType = builtInType
    if (mappedBuiltInType != null) {
        // Boxing required by the mode is applied after the built-in lookup, so a non-null Int used
        // as a generic argument still maps to its boxed type.
        val jvmType = if (mode.needPrimitiveBoxing) factory.boxType(mappedBuiltInType) else mappedBuiltInType
        writeGenericType(kotlinType, jvmType, mode)
        return jvmType
    }

    val kotlinConstructor = kotlinType.constructor
    // An intersection type has no single JVM class, so it maps through its alternative type, or
    // else through the configured common supertype, with all arguments replaced by star
    // projections.
    if (kotlinConstructor is IntersectionTypeConstructor) {
        val intersectionType = kotlinConstructor.alternativeType
            ?: typeMappingConfiguration.commonSupertype(kotlinConstructor.supertypes)
        return mapKotlinTypeToJvm(
            intersectionType.replaceArgumentsWithStarProjections(),
            factory,
            mode,
            typeMappingConfiguration,
            writeGenericType
        )
    }

    // Every remaining rule needs the declaring descriptor, so a constructor without one stops the
    // mapping with an exception.
    val descriptor = kotlinConstructor.declarationDescriptor
        ?: throw UnsupportedOperationException("no descriptor for type constructor of $kotlinType")

    // Unresolved types map to a fixed placeholder class name, and the configuration is notified so
    // it can record the error.
    if (ErrorUtils.isError(descriptor)) {
        val errorType = factory.createObjectType("error/NonExistentClass")
        typeMappingConfiguration.processErrorType(kotlinType, descriptor as ClassDescriptor)
        return errorType
    }

    // Object arrays must have exactly one type argument; an in-projected element such as Array<in
    // String> maps to an Object array, while other elements recurse with the argument mode chosen
    // from the mode's variance-specific settings.
    if (descriptor is ClassDescriptor && KotlinBuiltIns.isArray(kotlinType)) {
        if (kotlinType.arguments.size != 1) {
            throw UnsupportedOperationException("arrays must have one type argument")
        }
        val memberProjection = kotlinType.arguments[0]
        val memberType = memberProjection.type
        val arrayElementType = if (memberProjection.projectionKind == Variance.IN_VARIANCE) {
            factory.createObjectType("java/lang/Object")
        } else {
            // Annotation parameters keep the outer mode for the array element; otherwise a missing
            // variance-specific mode also falls back to the outer mode.
            val elementMode = if (!mode.isForAnnotationParameter) {
                when (memberProjection.projectionKind) {
                    Variance.IN_VARIANCE -> mode.genericContravariantArgumentMode ?: mode
                    Variance.INVARIANT -> mode.genericInvariantArgumentMode ?: mode
                    else -> mode.genericArgumentMode ?: mode
                }
            } else {
                mode
            }
            mapKotlinTypeToJvm(memberType, factory, elementMode, typeMappingConfiguration, writeGenericType)
        }
        // The element's JVM type is turned back into a string and prefixed with "[" to form the
        // array type.
        return factory.createFromString("[" + factory.toString(arrayElementType))
    }

    if (descriptor is ClassDescriptor) {
        // Unless the mode asks for inline classes to stay wrapped, an inline class maps to its
        // expanded underlying type; a null expansion leaves it to be mapped as an ordinary class.
        if (descriptor.isInline && !mode.needInlineClassWrapping) {
            val expandedType = computeExpandedTypeForInlineClass(
                SimpleClassicTypeSystemContext,
                kotlinType,
                HashSet()
            ) as KotlinType?
            if (expandedType != null) {
                // The new mode copies every setting of the current mode except the second
                // argument, which is fixed to true for the recursive call on the expanded type.
                val wrappingMode = TypeMappingMode(
                    mode.needPrimitiveBoxing,
                    true,
                    mode.isForAnnotationParameter,
                    mode.skipDeclarationSiteWildcards,
                    mode.skipDeclarationSiteWildcardsIfPossible,
                    mode.genericArgumentMode,
                    mode.kotlinCollectionsToJavaCollections,
                    mode.genericContravariantArgumentMode,
                    mode.genericInvariantArgumentMode
                )
                return mapKotlinTypeToJvm(expandedType, factory, wrappingMode, typeMappingConfiguration, writeGenericType)
            }
        }

        // A KClass used as an annotation parameter maps to the factory's java.lang.Class type.
        val jvmType = if (mode.isForAnnotationParameter &&
            KotlinBuiltIns.isConstructedFromGivenClass(descriptor, KotlinBuiltIns.FQ_NAMES.kClass)
        ) {
            factory.javaLangClassType
        } else {
            // A predefined type from the configuration wins; otherwise an enum entry is named
            // after its enum class, because entries have no class name of their own.
            typeMappingConfiguration.getPredefinedTypeForClass(descriptor.original) ?: run {
                val enumClassIfEnumEntry = if (descriptor.kind == ClassKind.ENUM_ENTRY) {
                    descriptor.containingDeclaration as ClassDescriptor
                } else {
                    descriptor
                }
                factory.createObjectType(getJvmInternalName(enumClassIfEnumEntry.original, typeMappingConfiguration))
            }
        }
        writeGenericType(kotlinType, jvmType, mode)
        return jvmType
    }

    // A type parameter maps to its representative upper bound, and DO_NOTHING_3 replaces
    // writeGenericType so no generic signature is written for the bound.
    if (descriptor is TypeParameterDescriptor) {
        return mapKotlinTypeToJvm(
            getRepresentativeUpperBound(descriptor),
            factory,
            mode,
            typeMappingConfiguration,
            DO_NOTHING_3
        )
    }

    // Type aliases are expanded only when the mode allows it; any other descriptor kind is
    // reported as an unknown type.
    if (descriptor !is TypeAliasDescriptor || !mode.mapTypeAliases) {
        throw UnsupportedOperationException("Unknown type $kotlinType")
    }

    return mapKotlinTypeToJvm(descriptor.expandedType, factory, mode, typeMappingConfiguration, writeGenericType)
}

/**
 * Chooses a nullability value between two levels. With maxLevel, the set yields low if present,
 * else high, else null; a set holding low against an existing high gives null, an absent existing
 * value takes the set's choice, and otherwise the existing value stays; for example, a set {low}
 * with nullability high gives null. Without maxLevel, the result is the set's first element, or
 * the given nullability when the set is empty, because plus appends that value after the set's own
 * elements.
 */
fun <T : Any> Set<T>.selectNullabilityBound(
    low: T,
    high: T,
    nullability: T?,
    maxLevel: Boolean
): T? {
    if (maxLevel) {
        val newNullability = when {
            contains(low) -> low
            contains(high) -> high
            else -> null
        }

        return when {
            newNullability == low && nullability == high -> null
            nullability == null -> newNullability
            else -> nullability
        }
    }

    return ((if (nullability != null) plus(nullability).toSet() else this)).firstOrNull()
}

/**
 * FORCE_FLEXIBILITY in the incoming value always wins; otherwise NOT_NULL and NULLABLE are passed
 * as the low and high bounds.
 */
fun Set<NullabilityQualifier>.selectFlexibility(nullability: NullabilityQualifier?, maxLevel: Boolean): NullabilityQualifier? =
    if (nullability == NullabilityQualifier.FORCE_FLEXIBILITY)
        NullabilityQualifier.FORCE_FLEXIBILITY
    else
        this.selectNullabilityBound(NullabilityQualifier.NOT_NULL, NullabilityQualifier.NULLABLE, nullability, maxLevel)

/**
 * @return a substitutor in which the given type parameters declared in given declaration are substituted with
 * references to these type parameters in the new context
 */
fun substituteTypeParametersStrict(
    typeParameters: List<TypeParameterDescriptor>,
    originalSubstitution: TypeSubstitution,
    newContainingDeclaration: DeclarationDescriptor,
    result: MutableList<TypeParameterDescriptor>
): TypeSubstitutor =
    substituteTypeParameters(typeParameters, originalSubstitution, newContainingDeclaration, result, null)
        ?: throw AssertionError("Substitution failed")

/**
 * Copies type parameters into newContainingDeclaration in two passes. The first pass creates each
 * copy with the same index, name and variance, adds it to result and records the mapping. The
 * second pass substitutes each original upper bound through a chain of originalSubstitution and
 * that mapping, so bounds that mention sibling parameters point at the new copies. Any bound that
 * cannot be substituted makes the call return null, while result keeps the copies already added.
 * When a bound object changes, isTypeUnsubstituted[0] is set to true.
 */
fun substituteTypeParameters(
    typeParameters: List<TypeParameterDescriptor>,
    originalSubstitution: TypeSubstitution,
    newContainingDeclaration: DeclarationDescriptor,
    result: MutableList<TypeParameterDescriptor>,
    isTypeUnsubstituted: BooleanArray?
): TypeSubstitutor? {
    val oldToNewParameters = hashMapOf<TypeConstructor, TypeProjection>()
    val typeParametersMapping = hashMapOf<TypeParameterDescriptor, TypeParameterDescriptorImpl>()

    for ((i, typeParameter) in typeParameters.withIndex()) {
        val newTypeParameter = TypeParameterDescriptorImpl.createForFurtherModification(
            newContainingDeclaration, typeParameter.annotations, typeParameter.isReified,
            typeParameter.variance, typeParameter.name, i, SourceElement.NO_SOURCE, typeParameter.storageManager
        )
        oldToNewParameters[typeParameter.typeConstructor] = TypeProjectionImpl(newTypeParameter.defaultType)
        typeParametersMapping[typeParameter] = newTypeParameter
        result.add(newTypeParameter)
    }

    val substitutor = TypeSubstitutor.createChainedSubstitutor(
        originalSubstitution,
        TypeConstructorSubstitution.createByConstructorsMap(oldToNewParameters, false)
    )

    for (typeParameter in typeParameters) {
        // The non-null assertion holds because the first loop put every entry of typeParameters
        // into the map.
        val newTypeParameter = typeParametersMapping[typeParameter]!!
        for (upperBound in typeParameter.upperBounds) {
            val type = substitutor.substitute(upperBound, Variance.IN_VARIANCE) ?: return null
            // Identity comparison detects whether substitution produced a different type object,
            // not whether the types are equal.
            if (type !== upperBound) {
                isTypeUnsubstituted?.let { it[0] = true }
            }
            newTypeParameter.addUpperBound(type)
        }
        // Copies are marked initialized only after all their bounds are added, since bounds are
        // attached to the still-modifiable copy one by one.
        newTypeParameter.setInitialized()
        newTypeParameter.substitutedCopy = true
    }

    return substitutor
}

/**
 * For an inline class, returns the first value parameter of the unsubstituted primary constructor;
 * non-inline classes and a missing constructor both give null.
 */
fun ClassDescriptor.getUnderlyingType(): ValueParameterDescriptor? {
    return if (isInline) {
        unsubstitutedPrimaryConstructor?.valueParameters?.firstOrNull()
    } else {
        null
    }
}

/**
 * Accepts radixes 2 through 36 inclusive and returns the value unchanged, so 16 passes while 1 or
 * 37 throws IllegalArgumentException.
 */
fun checkRadix(radix: Int): Int {
    if (radix !in 2..36) {
        throw IllegalArgumentException("radix $radix was not in valid range ${2..36}")
    }
    return radix
}

/**
 * Builds a slash-separated JVM internal name. A predefined name from the configuration is returned
 * first. A top-level class gets its package path with dots turned into slashes, while a nested
 * class gets its container's name plus "$" and its own identifier; for example, Inner inside Outer
 * in package a.b becomes a/b/Outer$Inner. Special names are replaced with
 * SpecialNames.SAFE_IDENTIFIER_FOR_NO_NAME before use, and a container that is neither a package
 * fragment nor a class throws.
 */
public fun getJvmInternalName(klass: ClassDescriptor, typeMappingConfiguration: TypeMappingConfiguration<*>): String {
    typeMappingConfiguration.getPredefinedInternalNameForClass(klass)?.let { return it }

    val container = klass.containingDeclaration
    var name = klass.name
    if (name.isSpecial) {
        name = SpecialNames.SAFE_IDENTIFIER_FOR_NO_NAME
    }
    val identifier = name.identifier

    val containerInternalName = when (container) {
        is PackageFragmentDescriptor -> {
            val fqName = container.fqName
            if (fqName.isRoot) identifier
            else fqName.asString().replace('.', '/') + "/" + identifier
        }
        is ClassDescriptor -> {
            // A container's predefined full internal name is tried before recursing, so nested
            // chains resolve from the innermost class outward until a package is reached.
            val containerJvmName = (
                typeMappingConfiguration.getPredefinedFullInternalNameForClass(container)
                    ?: getJvmInternalName(container, typeMappingConfiguration)
                )
            (containerJvmName + '$' + identifier)
        }
        else -> {
            throw IllegalArgumentException("Unexpected container: $container for $klass")
        }
    }
    return containerInternalName
}

fun createLogger(): Logger {
    return if (AppLogger.instance == null) AppLogger() else FallbackLogger(24)
}

/**
 * The third JavaTypeQualifiers argument is true only when the qualifier is NOT_NULL and
 * notNullTypeParameter is set; every other combination passes false with the same nullability,
 * mutability and warning flag.
 */
fun createNullabilityQualifier(
    qualifier: NullabilityQualifier?,
    mutability: MutabilityQualifier?,
    forWarning: Boolean,
    notNullTypeParameter: Boolean
): JavaTypeQualifiers =
    if (notNullTypeParameter && qualifier == NullabilityQualifier.NOT_NULL)
        JavaTypeQualifiers(qualifier, mutability, true, forWarning)
    else
        JavaTypeQualifiers(qualifier, mutability, false, forWarning)

/**
 * Case-insensitive comparison first compares uppercase forms, then the lowercase forms of those
 * uppercase forms, which catches characters whose uppercase mappings differ but lowercase back to
 * the same letter; for example, 'a' and 'A' both uppercase to 'A' and match, while equal
 * characters return true before any case mapping.
 */
fun Char.equals(other: Char, ignoreCase: Boolean = false): Boolean {
    if (this == other) return true
    if (!ignoreCase) return false

    val thisUpper = this.uppercaseChar()
    val otherUpper = other.uppercaseChar()
    return thisUpper == otherUpper || thisUpper.lowercaseChar() == otherUpper.lowercaseChar()
}

/**
 * Finds the route stops matching the adjacent and the selected point of interest and formats the
 * adjacent stop's distance minus the selected stop's distance; a missing route, an unmatched point
 * or a stop without a distance gives null. Only the first matching stop in the route's suggestions
 * is used for each point.
 */
fun formatDistanceBetween(
    routeCandidate: RouteCandidate?,
    adjacentPointOfInterest: PointOfInterest,
    selectedPointOfInterest: PointOfInterest
): String? {
    if (routeCandidate == null) return null
    val adjacentStop = routeCandidate.route.suggestions.firstOrNull { stop ->
        stop.pointOfInterest.isSamePointOfInterest(adjacentPointOfInterest)
    } ?: return null
    val selectedStop = routeCandidate.route.suggestions.firstOrNull { stop ->
        stop.pointOfInterest.isSamePointOfInterest(selectedPointOfInterest)
    } ?: return null

    val adjDistance = selectedStop.distance() ?: return null
    val curDistance = adjacentStop.distance() ?: return null
    return formatDurationLabel(true, ((curDistance - adjDistance)))
}

/**
 * Unions the classifier names of all scopes; one scope that cannot list its names makes the whole
 * result null, and an empty iterable gives an empty set.
 */
fun Iterable<MemberScope>.mergeNameSets(): Set<Name>? {
    val names = hashSetOf<Name>()
    for (scope in this) {
        // A single scope without classifier names makes the merged result unknown
        val scopeNames = scope.getClassifierNames() ?: return null
        names.addAll(scopeNames)
    }
    return names
}

/**
 * Missing distances count as zero through orZero, so a suggestion with distanceFrom 200 and
 * distanceTo null is formatted from 200; a point-of-interest-only action has no trip and gives an
 * empty string.
 */
fun formatTripDistance(action: PointOfInterestAction): String {
    return when (action) {
        is SuggestionSelectedAction -> formatDistance(action.suggestion.distanceFrom.orZero() + action.suggestion.distanceTo.orZero())
        is DirectRouteAction -> formatDistance(action.directRoute.distanceTo.orZero())
        is PointOfInterestOnlyAction -> ""
        is RouteSuggestionAction -> formatDistance(action.suggestion.distanceFrom.orZero() + action.suggestion.distanceTo.orZero())
    }
}

/**
 * A continuation that is not dispatched is wrapped in a new CancellableContinuationImpl with mode
 * argument 1. A dispatched one first tries to claim its reusable cancellable continuation and
 * returns it if resetStateReusable succeeds. A missing or non-resettable reusable instance falls
 * back to a new one with mode argument 2.
 */
fun <T> Continuation<T>.getCancellableContinuation(): CancellableContinuationImpl<T> {
    if (this !is DispatchedContinuation<T>) return CancellableContinuationImpl(this, 1)
    val reusable = claimReusableCancellableContinuation()
    return when {
        reusable == null -> CancellableContinuationImpl(this, 2)
        reusable.resetStateReusable() -> reusable
        else -> CancellableContinuationImpl(this, 2)
    }
}

/**
 * Keys the cache by the night-mode bits of uiMode, so all contexts with the same night setting
 * share one ThemeColors; the Context passed on the first miss for a key is the one used to create
 * the entry.
 */
fun Context.getCachedTheme(): ThemeColors =
    resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK).let {
        ThemeCache.cache.getOrPut(it) { ThemeCache.create(it, this) }
    }

/**
 * True for final classes that are not enum classes, because modality alone also reports some enum
 * classes as final.
 */
fun ClassDescriptor.isFinalNonEnumClass(): Boolean =
    modality == Modality.FINAL && kind != ClassKind.ENUM_CLASS

/**
 * True only for property accessors whose property is the backing value of an inline class.
 */
fun CallableDescriptor.isInlineClassProperty(): Boolean {
    return this is PropertyAccessorDescriptor && this.correspondingProperty.isInlineClassUnderlying()
}

fun DeclarationDescriptor.isInlineClass(): Boolean = this is ClassDescriptor && isInline

/**
 * Types with no declaration descriptor, such as some special types, give false because the null
 * check compares with true.
 */
fun KotlinType.isInlineType(): Boolean = constructor.declarationDescriptor?.isInlineClass() == true

/**
 * Grows a hash capacity so the requested count fits under a 0.75 load factor. Negative input is
 * returned unchanged, and values below 3 just add one, so 2 becomes 3. Values below 2^30 become
 * count / 0.75 + 1, so 12 becomes 17. Anything larger returns Int.MAX_VALUE instead of computing a
 * value that would not fit in an Int.
 */
fun growCapacity(newCapacity: Int): Int {
    return when {
        newCapacity < 0 -> newCapacity
        newCapacity < 3 -> newCapacity + 1
        newCapacity < 1073741824 -> (newCapacity / .75f + 1f).toInt()
        else -> Int.MAX_VALUE
    }
}
