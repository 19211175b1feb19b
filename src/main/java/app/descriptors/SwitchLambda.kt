/*
 * One lambda class holds many unrelated one-argument bodies, and the constructor's switchId picks
 * which one invoke runs, with captured as its single closed-over value. The bodies cover several
 * jobs: filtering callables, preparing proxy requests before handing them on, filtering reflected
 * methods, collecting member annotations from a Java class, finding and deserializing classes and
 * package data, and resolving supertypes and types. Each instance is meant for one id only,
 * because every branch casts both arg and captured to the types that branch expects. The helper
 * methods below invoke serve cases 0, 1, 6, 7, 9, 14 and 19, and resolveClassType and
 * isRelevantOverride check switchId again to pick their variant.
 */
package app.descriptors

import a6.AnnotationCollector
import a6.AnnotationLoader
import a6.AnnotationResult
import a6.FieldSignature
import a6.KotlinClassHolder
import c6.MemberProto
import c6.PackageProtoReader
import c6.TypeProto
import d5.CallableRef
import d7.ResultCollection
import e6.TypeTableHolder
import f1.NoSingleString
import f5.ParamDescriptor
import g.Finder
import h5.BuiltIns
import h5.ClassIdHolder
import h6.FqNameHolder
import h6.Name
import j5.OwnerHolder
import j5.PackageLoader
import j6.ProjectionRenderer
import j6.RendererImpl
import k2.InterceptorLambda
import k2.MemberLambda
import k2.ProxyRequest
import k2.RequestHandlers
import k5.CallableKind
import k5.ClassDescriptor
import k5.DeclarationDescriptor
import k5.ModuleDescriptor
import k5.PackageFragment
import k5.ScopesHolder
import k5.SourceElement
import m2.ParameterEncoding
import m5.ClassFactory
import n5.MembersFactory
import n5.SimpleFunctionImpl
import n5.ValueDescriptorImpl
import n5.ValueParameterRef
import o5.AnnotationArgs
import o5.ReflectClassHolder
import o5.ResourceFinder
import o6.Descriptors
import p1.ReflectionUtils
import p5.MemberSignature
import p5.ReflectClass
import p5.ReflectClassifierType
import p5.ReflectMember
import p5.TypeDescs
import p5.TypeParameterRef
import r5.BuiltinSignatures
import s5.AnnotationMapping
import t6.ClassFileFragment
import t6.ClassFinder
import t6.LookupKey
import t6.ProtoHolder
import u5.AnnotationOwner
import u5.ChildContext
import u5.ResolutionContext
import u6.ResourcePaths
import v2.LoopChecker
import v5.ClassHolder
import v5.ClassHolderCopy
import v5.DeserializedTypeParameter
import v5.MemberFilter
import v6.Binder
import v6.DeserializedClass
import v6.LazyAnnotations
import v6.PackageScope
import w6.MemberTable
import app.types.impl.KotlinType
import app.types.impl.SimpleType
import app.types.impl.SupertypeList
import app.types.impl.SupertypeOwner
import app.types.impl.TypeProjection
import app.types.impl.TypeSubstitutor
import app.types.impl.TypeVariance
import y4.AnnotationArgumentReader
import y5.AnnotationValue
import y5.ObjectClassRef
import y5.ObjectParamRef
import y6.ModuleRefiner
import y6.RefinerHolder
import z2.erasedJavaClass
import z5.ValueClass
import java.io.InputStream
import java.lang.reflect.Method
import java.net.URL
import java.util.Arrays
import kotlin.jvm.internal.Lambda

// Several one-argument lambdas in one class: switchId picks the body, captured holds the value it closes over.
class SwitchLambda(val switchId: Int, val captured: Any?) : Lambda<Any?>(1),
    (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        // Each branch casts with plain as, so pairing an id with the wrong argument or captured
        // type throws ClassCastException instead of returning null; ids 27 and above fall through
        // to the last, refining branch.
        return when(switchId) {
            0 -> isPossibleSingleString(arg as CallableRef);

            // Returns a fresh list, leaving the input collection unchanged; captured here is
            // another SwitchLambda whose own captured set drives isPossibleSingleString.
            1 -> filterOutSingleStringCallables(arg as Collection<*>);

            2 -> {
                // Every handler in captured runs on the same request object in iteration order, so
                // later handlers see changes made by earlier ones; the branch yields Unit.
                val request = arg as ProxyRequest
                run {
                    (captured as RequestHandlers).handlers.forEach { handler ->
                        handler(request)
                    }
                }
                Unit
            };

            3 -> {
                var request = arg as ProxyRequest
                run {
                    val next: (ProxyRequest) -> ProxyRequest
                    // Only the last content-type value counts, so with two headers "text/plain"
                    // and then "multipart/form-data", the request takes the multipart path.
                    val contentType = request.contentTypeValues().lastOrNull() as String?
                    if (contentType != null && contentType.startsWith("multipart/form-data")) {
                        // Multipart requests go on unchanged and keep their parameters, since
                        // resetParameters runs only in the other paths.
                        next = captured as (ProxyRequest) -> ProxyRequest
                    } else {
                        // Ordinals 2, 3 and 7 are the methods whose parameters may go into the body
                        if (request.body.isEmpty() &&
                            request.method.ordinal.let { it == 2 || it == 3 || it == 7 } &&
                            (contentType == null || contentType.isBlank() ||
                                    contentType.startsWith("application/x-www-form-urlencoded"))
                        ) {
                            next = captured as (ProxyRequest) -> ProxyRequest
                            // The parameter list is encoded once and written as a UTF-8 body, so a
                            // POST-like request with parameters a=1 and b=2 and no body goes out
                            // with those pairs in its body.
                            request = request.header("application/x-www-form-urlencoded")
                                .body(
                                    ParameterEncoding.encode(request.parameterList()),
                                    Charsets.UTF_8
                                )
                        } else {
                            // The remaining case moves the parameters into the URL query instead
                            // of the body.
                            next = captured as (ProxyRequest) -> ProxyRequest
                            var url = request.url;
                            val encoded = ParameterEncoding.encode(request.parameterList());
                            if(encoded.isNotEmpty()) {
                                val external = url.toExternalForm();
                                val separator = if(external.contains('?')) {
                                    val query = url.query;
                                    if(query.isNotEmpty()) "&"
                                    else ""
                                }
                                else "?";
                                val withQuery = url.toExternalForm() + separator + encoded;
                                url = URL(withQuery)
                            }
                            // The URL is written back even when there was nothing to encode, which
                            // leaves it unchanged in that case.
                            request.url = url;
                        }
                        // Clearing the parameters after they have been moved into the body or
                        // query keeps a later stage from applying them a second time.
                        request.resetParameters()
                    }
                    // Both non-multipart paths end here with the rewritten request; captured is
                    // the next stage in the chain.
                    next(request)
                }
            };

            4 -> {
                val next = arg as Function2<*, *, *>
                run {
                    // Wraps the given two-argument function together with this lambda in an
                    // InterceptorLambda whose own id is 1; the wrapper is returned and not run
                    // here.
                    InterceptorLambda(this, 1, next)
                }
            };

            // Renders an element for a collection's toString, writing "(this Collection)" when the
            // element is the collection itself, so a self-containing collection does not recurse
            // forever.
            5
                -> if (arg ===
                captured as AbstractCollection<*>) "(this Collection)" else arg.toString();

            6 -> isRelevantOverride(arg as DeclarationDescriptor);

            7 -> resolveClassType(arg as ModuleDescriptor);

            8
                -> {
            // A reflected method is kept only if it is not synthetic and, for enum classes, is not
            // the generated values() with no parameters or valueOf(String); overloads with other
            // parameter lists are still kept.
            val method = arg as Method;
            run {
                !method.isSynthetic && if ((captured as ReflectClass).klass.isEnum) {
                    when (method.name) {
                        "values" -> method.parameterTypes.isNotEmpty();
                        "valueOf" -> !Arrays.equals(
                            method.parameterTypes,
                            arrayOf<Class<*>>(
                                String::class.java
                            )
                        );
                        else -> true;
                    }
                } else {
                    true
                }
            }
        };

            9 -> isRelevantOverride(arg as DeclarationDescriptor);

            // Converts one reflected annotation value using the context of the captured owner.
            10 -> AnnotationMapping.mapAnnotation((captured as AnnotationOwner).context, arg as AnnotationValue);

            11 -> {
                // The type parameter's position comes from the resolver's map and is shifted by
                // indexOffset, so position 0 with an offset of 2 gives index 2; a type parameter
                // missing from the map yields null.
                val typeParameter = arg as TypeParameterRef
                run {
                    val resolver = captured as ChildContext
                    val number = resolver.typeParameters[typeParameter] as Int?
                    if(number != null) {
                        val intValue = number.toInt()
                        // Each resolved type parameter gets its own ResolutionContext that shares
                        // the resolver's components and delegate and uses the resolver itself as
                        // parent.
                        DeserializedTypeParameter(
                            ResolutionContext(
                                resolver.context.components,
                                resolver,
                                resolver.context.delegate
                            ),
                            typeParameter,
                            intValue + resolver.indexOffset,
                            resolver.containingDeclaration
                        )
                    }
                    else null
                }
            };

            12 -> {
                val member = arg as ReflectMember
                run {
                    // The captured filter's predicate must accept the member first, and the
                    // interface exclusion below only applies on top of it.
                    captured as MemberFilter;
                    // Accepted unless it is an interface's toString(), hashCode() or equals(Object)
                    captured.predicate(member)
                            as Boolean &&
                            !((member.member()
                                    as Method)
                                .declaringClass
                                .isInterface &&
                            when (member.name().asString()) {
                                "equals" -> {
                                    // equals counts as the Object override only with exactly one
                                    // parameter whose type is a classifier type resolving to
                                    // java.lang.Object; any other parameter shape keeps the
                                    // member.
                                    val args = member.valueParameters() as ArrayList<*>;
                                    args.size == 1 &&
                                            ((args[0]
                                                    as MemberSignature)
                                                .type as?
                                                    ObjectParamRef)
                                                ?.let { (it as ReflectClassifierType).classifier }
                                                .let { classifier ->
                                                    classifier is ObjectClassRef &&
                                                            (classifier as ReflectClass)
                                                                .fqName()
                                                                .asString() ==
                                                            "java.lang.Object"
                                                }
                                }
                                "toString" -> (member.valueParameters()
                                        as ArrayList<*>)
                                    .isEmpty()
                                "hashCode" -> (member.valueParameters()
                                        as ArrayList<*>)
                                    .isEmpty()
                                else -> false
                            })
                }
            };

            13 -> {
                // Builds a copy of the captured holder that reuses its outer context, Java class
                // and main scope, and passes true only when an additional supertype is set.
                val descriptor = captured as ClassHolder;
                ClassHolderCopy(
                    descriptor.outerContext,
                    descriptor,
                    descriptor.jClass,
                    descriptor.additionalSupertype != null,
                    descriptor.mainScope
                )
            };

            14 -> renderTypeArguments(arg as KotlinType);

            15 -> {
                // Out-of-range indexes map to FALLBACK instead of throwing; with three entries, 0
                // to 2 pick an entry while 3 or -1 give FALLBACK.
                val intValue = (arg as Number).toInt();
                if (intValue >= 0 && intValue <= (captured as Array<ValueClass>).size - 1) (captured as Array<ValueClass>)[intValue] else ValueClass.FALLBACK
            };

            // Picks the parameter type of the given declaration at the index stored in captured,
            // so it throws if the declaration has fewer parameters.
            16 -> ((arg as DeclarationDescriptor).valueParameters[(captured as ValueParameterRef).index]
                    as ValueDescriptorImpl).type;

            17 -> {
                val kotlinClass = arg as KotlinClassHolder
                run {
                    val loader =
                        captured as AnnotationLoader
                    // The collector fills these two maps as its visitors run, and they are
                    // returned together at the end as the result.
                    val memberAnnotations = HashMap<FieldSignature, List<Any?>>()
                    val memberConstants = HashMap<FieldSignature, Any?>()
                    val visitor = AnnotationCollector(
                        loader,
                        memberAnnotations,
                        memberConstants
                    )
                    val klass = (kotlinClass as ReflectClassHolder).klass
                    for (method in klass.declaredMethods) {
                        // A method key is its name plus a descriptor string made of "(", each
                        // parameter's desc joined with no separator, ")", and the return desc,
                        // matching the shape of a JVM method descriptor.
                        val name = Name.identifier(method
                            .name)
                        val methodVisitor = visitor.visitMethod(
                            name,
                            "(" +
                                    method
                                        .parameterTypes
                                        .joinToString(
                                            ""
                                        ) {
                                            TypeDescs.desc(
                                                it
                                            )
                                        } +
                                    ")" +
                                    TypeDescs.desc(method.returnType)
                        )
                        for (annotation in
                        method.declaredAnnotations) {
                            val annotationClass = annotation.annotationClass.java
                            // A null visitor means the collector does not want this annotation's
                            // arguments, so they are not read.
                            val argumentVisitor = methodVisitor.visitAnnotation(
                                TypeDescs.classId(annotationClass),
                                AnnotationArgs(annotation)
                            )
                            if (argumentVisitor != null)
                                AnnotationArgumentReader.processArguments(
                                    argumentVisitor,
                                    annotation,
                                    annotationClass
                                )
                        }
                        val parameterAnnotations =
                            method.parameterAnnotations
                        val length = parameterAnnotations.size
                        // Method parameter annotations are passed on by their plain array
                        // position, with no offset, unlike constructors below.
                        for (index in 0 until length) {
                            for (annotation in
                            parameterAnnotations[index]) {
                                val annotationClass = annotation.annotationClass.java
                                val argumentVisitor = methodVisitor.visitParameterAnnotation(
                                    index,
                                    TypeDescs.classId(annotationClass),
                                    AnnotationArgs(annotation)
                                )
                                if (argumentVisitor != null)
                                    AnnotationArgumentReader.processArguments(
                                        argumentVisitor,
                                        annotation,
                                        annotationClass
                                    )
                            }
                        }
                        // visitEnd closes each method visitor once all of its own and its
                        // parameters' annotations have been passed on.
                        methodVisitor.visitEnd()
                    }
                    for (constructor in klass.declaredConstructors) {
                        // Constructors all share the special name <init> and a descriptor that
                        // ends in ")V", so one with two parameters whose descs are A and B becomes
                        // "(AB)V".
                        val name = Name.special("<init>")
                        val methodVisitor = visitor.visitMethod(
                            name,
                            "(" +
                                    constructor
                                        .parameterTypes
                                        .joinToString(
                                            ""
                                        ) {
                                            TypeDescs.desc(
                                                it
                                            )
                                        } +
                                    ")V"
                        )
                        for (annotation in
                        constructor.declaredAnnotations) {
                            val annotationClass = annotation.annotationClass.java
                            val argumentVisitor = methodVisitor.visitAnnotation(
                                TypeDescs.classId(annotationClass),
                                AnnotationArgs(annotation)
                            )
                            if (argumentVisitor != null)
                                AnnotationArgumentReader.processArguments(
                                    argumentVisitor,
                                    annotation,
                                    annotationClass
                                )
                        }
                        val parameterAnnotations = constructor.parameterAnnotations
                        if (parameterAnnotations.isNotEmpty()) {
                            // Parameters without annotation entries come first
                            val offset: Int =
                                constructor.parameterTypes.size -
                                        parameterAnnotations.size
                            val length = parameterAnnotations.size
                            for (index in 0 until length) {
                                for (annotation in
                                parameterAnnotations[index]) {
                                    val annotationClass = annotation.annotationClass.java
                                    val argumentVisitor = methodVisitor.visitParameterAnnotation(
                                        offset + index,
                                        TypeDescs.classId(annotationClass),
                                        AnnotationArgs(annotation)
                                    )
                                    if (argumentVisitor != null)
                                        AnnotationArgumentReader.processArguments(
                                            argumentVisitor,
                                            annotation,
                                            annotationClass
                                        )
                                }
                            }
                        }
                        methodVisitor.visitEnd()
                    }
                    for (field in klass.declaredFields) {
                        val name = Name.identifier(field.name)
                        val desc = TypeDescs.desc(field.type)
                        // A field key joins name and type desc with "#", so a field count whose
                        // desc is D becomes "count#D".
                        val signature =
                            FieldSignature(
                                name.asString() + "#" + desc
                            )
                        val annotations = ArrayList<Any?>()
                        for (annotation in
                        field.declaredAnnotations) {
                            val annotationClass = annotation.annotationClass.java
                            // Field annotations go through the loader directly into this field's
                            // own list instead of through a method visitor.
                            val argumentVisitor = AnnotationLoader.loadAnnotation(
                                visitor.loader,
                                TypeDescs.classId(annotationClass),
                                AnnotationArgs(annotation),
                                annotations
                            )
                            if (argumentVisitor != null)
                                AnnotationArgumentReader.processArguments(
                                    argumentVisitor,
                                    annotation,
                                    annotationClass
                                )
                        }
                        // Only fields that carry at least one annotation get an entry, so fields
                        // without annotations never show up in fieldAnnotations.
                        if (annotations.isNotEmpty())
                            visitor.fieldAnnotations[
                                    signature] = annotations
                    }
                    // Packs the maps the collector filled while it walked methods, constructors
                    // and fields.
                    AnnotationResult(memberAnnotations, memberConstants)
                }
            };

            18 -> {
                (captured as ResultCollection).add(arg);
                Unit
            };

            19 -> resolveClassType(arg as ModuleDescriptor);

            20 -> {
                val fqName = arg as FqNameHolder
                run {
                    val loader = captured as PackageLoader
                    val finder = loader.finder as ResourceFinder
                    // Only names inside the built-ins package are looked up as resources; any
                    // other name yields null without touching the class loader.
                    val stream: InputStream? = if (!fqName.startsWith(
                            BuiltIns.builtInsPackage
                        ))
                        null
                    else
                        finder.classLoader.getResourceAsStream(ResourcePaths.resourcePath(
                            fqName
                        ))
                    // A missing resource or a failed read gives null, and a fragment that was read
                    // is initialized with the loader's components before it is returned.
                    stream?.let {
                        PackageProtoReader.read(
                            fqName,
                            loader.storageManager,
                            loader.moduleDescriptor,
                            it,
                            false
                        )?.apply { initialize(loader.components) }
                    }
                }
            };

            21 -> {
                val key = arg as LookupKey
                run {
                    val finder =
                        captured as ClassFinder
                    val components = finder.components
                    // Registered class factories go first, and the first one returning a non-null
                    // class wins, skipping deserialization altogether.
                    val iterator = components.classFactories
                        .iterator()
                    while (iterator.hasNext()) {
                        val created = (iterator.next() as ClassFactory).createClass(key.classId)
                        if (created != null)
                            return@run created
                    }
                    val classId = key.classId
                    // Class ids in the excluded set, and ids without class data in the key or from
                    // the finder, resolve to null.
                    if (classId in ClassFinder.excludedClassIds)
                        return@run null
                    val classData = key.classData
                        ?: components.classDataFinder.findClassData(classId)
                        ?: return@run null
                    val nameResolver = classData.nameResolver
                    val classProto = classData.classProto
                    val metadataVersion = classData.metadataVersion
                    val sourceElement = classData.sourceElement
                    val outerClassId = classId.outerClassId
                    // Top-level classes take their context from the package, nested ones from the outer class
                    val context = if (outerClassId == null) {
                        var fragment: PackageFragment? = null
                        for (candidate in components.packageFragmentProvider
                            .getPackageFragments(classId.packageFqName)) {
                            val packageFragment = candidate as PackageFragment
                            // Takes the first fragment that is not a class-file fragment, or one
                            // whose scope lists the short class name; when none matches, the class
                            // is not found.
                            if (packageFragment !is ClassFileFragment ||
                                (packageFragment.memberScope() as PackageScope).classNames()
                                    .contains(classId.shortClassName)
                            ) {
                                fragment = packageFragment
                                break
                            }
                        }
                        if (fragment == null)
                            return@run null
                        finder.components.createContext(
                            fragment,
                            nameResolver,
                            TypeTableHolder(classProto.typeTable),
                            ReflectionUtils.versionRequirements(classProto.versionRequirementTable),
                            metadataVersion,
                            null
                        )
                    } else {
                        // A nested class resolves only if its outer class deserializes and the
                        // outer class's scope lists the short name, and then it reuses the outer
                        // class's context.
                        val outerClass = finder.findClass(outerClassId, null)
                                as? DeserializedClass
                            ?: return@run null
                        val shortName = classId.shortClassName
                        val outerContext = outerClass.context
                        val kotlinTypeRefiner = (outerContext.components.refinerHolder as RefinerHolder).refiner
                        val scopesHolder = outerClass.scopesHolder
                        Descriptors.moduleOf(scopesHolder.owner)
                        if (!(ReflectionUtils.getValue(scopesHolder.scopeValue, ScopesHolder.properties[0]) as Binder)
                                .classNames().contains(shortName)
                        )
                            return@run null
                        outerContext
                    }
                    // Context, proto, name resolver, version and source all come from the same
                    // class data record found above.
                    DeserializedClass(context, classProto, nameResolver, metadataVersion, sourceElement)
                }
            };

            // Uses the fragment's class source when it has one, and SourceElement.NONE otherwise.
            22 -> (captured as ClassFileFragment).classSource
                    ?: SourceElement.NONE;

            23 -> {
                val proto = arg as TypeProto
                // The type table comes from the context of the holder inside a nested ProtoLambda,
                // not from captured directly.
                ReflectionUtils.resolveType(proto,
                    ((captured as ProtoLambda).captured as ProtoHolder).context.typeTable)
            };

            // Asks the declaration filter whether the given function is available for the binder's
            // owner.
            24 ->
                (captured as Binder)
                    .context
                    .components
                    .declarationFilter
                    .isAvailable(
                        captured
                            .owner,
                        arg as SimpleFunctionImpl
                    );

            25 -> {
                val name = arg as Name
                // A name with no stored proto yields null, and no member is created.
                val finder = captured as Finder
                ((finder.protosByName as Map<*, *>)[name] as MemberProto?)
                    ?.let { proto ->
                        run {
                            val owner = finder.owner as DeserializedClass;
                            // The created member gets lazily computed annotations: MemberLambda
                            // with id 4 keeps the proto, this lambda and the name until the
                            // annotations are first read.
                            MembersFactory.create(
                                owner.context.components.storageManager,
                                owner,
                                name,
                                finder.memberTable as MemberTable,
                            LazyAnnotations(
                                (finder.owner as DeserializedClass).context.components.storageManager,
                                MemberLambda(proto, this, name, 4)
                            ), SourceElement.NONE
                            )
                        }
                    }
            };

            26 -> {
                val supertypes = arg as SupertypeList;
                val captured = captured as SupertypeOwner;
                run {
                    captured.loopChecker() as LoopChecker;
                    // An empty supertype list is replaced by the owner's default supertype, or
                    // stays empty when there is no default.
                    var current = supertypes.supertypes;
                    if(current.isEmpty()) {
                        val defaultType = captured.defaultSupertype()
                        current = (if (defaultType != null) listOf(defaultType) else null) ?: emptyList()
                    }
                    current
                }.also {
                    captured.loopChecker() as LoopChecker;
                    // The result is stored on the argument, not returned, and is copied into a
                    // list only when it is not a List of types already.
                    supertypes.resolvedSupertypes = it as? List<KotlinType> ?: it.toList()
                };
                Unit
            };

            else -> {
                // Default branch: refines the captured substitutor with the given refiner and
                // returns the unwrapped result.
                val kotlinTypeRefiner = arg as ModuleRefiner
                (captured as TypeSubstitutor).refine(kotlinTypeRefiner).unwrap()
            }
        }
    }

    /**
     * Keeps only the callables that the captured SwitchLambda does not judge to be possible
     * single-String callables.
     */
    fun filterOutSingleStringCallables(collection: Collection<*>) : ArrayList<Any?>
    {
        return ArrayList(collection.filter { callable -> !(captured as SwitchLambda).isPossibleSingleString(callable as CallableRef) });
    }

    fun isPossibleSingleString(callable: CallableRef): Boolean
    {
        // A callable qualifies only if it has exactly one parameter whose kind is not in the
        // captured set, whose type erases to String, and which lacks the NoSingleString
        // annotation; a lone String parameter marked NoSingleString does not qualify.
        return callable.parameters.size == 1
                && !(captured as Set<*>).contains((callable.parameters[0] as ParamDescriptor).kind)
                && (callable.parameters[0] as ParamDescriptor).type
                    .erasedJavaClass() == String::class.java
                && (callable.parameters[0] as ParamDescriptor).annotations
                    .none { annotation -> (annotation as Annotation).annotationClass.java == NoSingleString::class.java }
    }

    fun resolveClassType(module: ModuleDescriptor): SimpleType
    {
        // Id 7 builds an invariant array type of the captured built-ins base type, while any other
        // id, here 19, looks up the type for the captured class id in the module's built-ins.
        return when(switchId)
        {
            7 -> module.builtIns.getArrayType((captured as BuiltIns).baseType(), TypeVariance.INVARIANT)
            else -> module.builtIns.getType(captured as ClassIdHolder)
        }
    }

    fun isRelevantOverride(overridden: DeclarationDescriptor): Boolean
    {
        // Id 6 accepts plain declarations whose containing class the captured owner's mapper maps;
        // any other id, here 9, ignores the argument and checks only whether the captured
        // function's JVM signature is a key in the built-in signatures map.
        return when(switchId)
        {
            6 -> overridden.kind == CallableKind.DECLARATION && (captured as OwnerHolder).mapper.isMapped(overridden.containingDeclaration as ClassDescriptor)
            else -> BuiltinSignatures.signatures.containsKey(Signatures.jvmSignature(captured as SimpleFunctionImpl))
        }
    }

    fun renderTypeArguments(type: KotlinType): ArrayList<String>
    {
        // Renders each type argument as a separate string and keeps argument order.
        return ArrayList((type.arguments as Iterable<Any>).map { it: Any ->
            val typeProjection = it as TypeProjection
            val renderer = (captured as RendererImpl)
            val builder = StringBuilder()
            // Joining a one-element list through ProjectionRenderer renders one projection with no
            // separator, reusing the renderer's join logic for a single item.
            listOf(typeProjection).joinTo(builder, transform = ProjectionRenderer(renderer, 0))
            builder.toString()
        })
    }
}
