/*
 * Each g0_2 is a no-argument function whose result is chosen by l, and m must hold the type that
 * case casts it to, or invoke throws ClassCastException. Values of l that no branch names, such as
 * 4, reach the last branch of invoke. Case 0 fetches an i0_2 through d_2 from the owner's store.
 * Case 19 of f hands out nested g0_2(18, this) objects that read back through this object's m. The
 * cases routed to a always throw.
 */
package androidx.lifecycle

import f5.f1_2
import f5.h1_2
import f5.j1_2
import g0.g1_2
import java.io.BufferedInputStream
import java.io.InputStream
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.util.Arrays
import java.util.EnumSet
import k5.r0_2
import kotlin.jvm.internal.Lambda

/**
 * Lazy value source: l picks the computation and m is its input. invoke() dispatches on l, and f, g,
 * h and a group the cases by result type.
 */
class g0_2(@JvmField val l: Int, @JvmField val m: Any?) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
        var result: Any? = null
        when (l) {
            // Builds a kind-7 d_2 over owner.e() with a factory holding one initializer for i0_2.
            // Because the key is fixed, later calls for the same owner get the stored instance
            // back.
            0 -> {
                val owner = m as m0_2
                val initializers = ArrayList<t0.f_2>()
                val modelClass = p1.n_2.G(y4.q_2.a(i0_2::class.java))
                initializers.add(t0.f_2(modelClass))
                val initializerArray = initializers.toTypedArray()
                val factory = t0.c_2(*initializerArray)
                return androidx.activity.result.d_2(owner, factory)
                    .i(i0_2::class.java, "androidx.lifecycle.internal.SavedStateHandlesVM")
            }
            1 -> {
                val loader = m as k2.l_2
                return loader.k.j(loader.n, loader.o, loader.q) as k2.z_2
            }
            // Yields the provider's size as a Long, or null when there is no provider, when it
            // returns null, or when it returns -1: 512 gives 512, and -1 gives null.
            2 -> {
                val sizeProvider = (m as n2.d_2).c
                if (sizeProvider != null) {
                    val size = sizeProvider() as Long?
                    if (size != null) {
                        val value = size.toLong()
                        if (value != -1L) {
                            result = value
                        }
                    }
                }
                return result
            }
            3 -> return m as InputStream?
            5 -> {
                // An existing BufferedInputStream is returned as is, so buffers don't stack;
                // anything else is wrapped using buffer size d of k2.p_2.a().
                val source = m as p2.a_2
                val bufferSize = k2.p_2.a().d
                val stream: Any = source
                return if (stream is BufferedInputStream) stream else BufferedInputStream(source, bufferSize)
            }
            // The reverse of case 2: a missing value becomes -1.
            6 -> {
                val value = (m as s1.u_2).l as Long?
                return value ?: -1L
            }
            7, 8 -> {
                val iterator: Iterator<*>
                if (l == 7) {
                    iterator = g1_2(m as Array<Any?>)
                } else {
                    iterator = (m as Iterable<*>).iterator()
                }
                return iterator
            }
            9, 18 -> a()
            // Applies to a k5.r_2 member whose H() is true. If the type M0 picks from p().b() is
            // parameterized with raw type q4.d_2, and the argument Y0 picks is a wildcard with
            // lower bounds, the result is the bound P0 picks. Any other member falls back to
            // p().f().
            10 -> {
                val callable = m as f5.l_2
                val descriptor = callable.m
                val member = descriptor.z()
                val function = if (member is k5.r_2) member else null
                if (function != null && function.H()) {
                    val lastParameterType = p4.j_2.M0(descriptor.p().b())
                    val continuationType = if (lastParameterType is ParameterizedType) lastParameterType else null
                    // A suspend function's real return type is the lower bound of its continuation's argument.
                    if (continuationType != null && continuationType.rawType == q4.d_2::class.java) {
                        val typeArgument = p4.g_2.Y0(continuationType.actualTypeArguments)
                        val wildcardType = if (typeArgument is WildcardType) typeArgument else null
                        if (wildcardType != null) {
                            val lowerBounds = wildcardType.lowerBounds
                            if (lowerBounds != null) {
                                result = p4.g_2.P0(lowerBounds) as Type?
                            }
                        }
                    }
                }
                return result ?: callable.m.p().f()
            }
            11 -> return f5.r_2(m as f5.t_2)
            12 -> return j1_2.a((m as f5.v_2).b.d())
            13 -> return f5.a0_2(m as f5.b0_2)
            14 -> return f5.c0_2(m as f5.d0_2)
            15 -> return f5.e0_2(m as f5.f0_2)
            16 -> return f5.h0_2(m as f5.j0_2)
            17, 19, 26, 27, 28 -> return f()
            // Sums, over all entries, the value hash XOR (key hash times 127), hashing arrays by
            // content, so entry order is irrelevant and overflow wraps. Key "a" (97) with IntArray
            // [1] (32) adds 32 xor 12319 = 12351. A null value throws NullPointerException.
            20 -> {
                var hash = 0
                for (entry in (m as Map<*, *>).entries) {
                    val key = entry.key as String
                    val value = entry.value
                    hash += (if (value is BooleanArray) Arrays.hashCode(value)
                    else if (value is CharArray) Arrays.hashCode(value)
                    else if (value is ByteArray) Arrays.hashCode(value)
                    else if (value is ShortArray) Arrays.hashCode(value)
                    else if (value is IntArray) Arrays.hashCode(value)
                    else if (value is FloatArray) Arrays.hashCode(value)
                    else if (value is LongArray) Arrays.hashCode(value)
                    else if (value is DoubleArray) Arrays.hashCode(value)
                    else if (value is Array<*>) Arrays.hashCode(value)
                    else value!!.hashCode()) xor (key.hashCode() * 127)
                }
                return hash
            }
            21, 22 -> return h()
            23 -> {
                val scope = m as l5.j_2
                return scope.b.i(scope.c).p()
            }
            24, 25 -> return g()
            else -> {
                // Reached by 4, 29 and any other l that no branch names.
                val owner = m as h2.b_2
                return p4.g_2.W0((owner.m as v5.l_2).b(), (owner.m as v5.l_2).c())
            }
        }
    }

    fun f(): List<*> {
        when (l) {
            17 -> {
                val type = (m as f1_2).m
                return p5.c_2.c(type.k.r0() as Type)
            }
            // Each upper bound gets a lazy g0_2(18, this). Invoking it goes to a, which reads this
            // object's m as h1_2 and throws.
            19 -> {
                val upperBounds = (m as h1_2).l.v()
                val types = ArrayList<Any?>(g7.j_2.r0(upperBounds, 10))
                for (kotlinType in upperBounds) {
                    types.add(f5.g1_2(kotlinType as x6.e0_2, g0_2(18, this)))
                }
                return types
            }
            // Resolves each value of the map that p1.n_2.P returns, drops those that resolve to
            // null, and returns a read-only list.
            26 -> {
                val owner = m as v5.d_2
                val protos = (p1.n_2.P(owner.e.q, v5.n_2.v[0]) as Map<*, *>).values
                val types = ArrayList<Any?>()
                for (proto in protos) {
                    val type: v6.p_2? = owner.d.c.d.a(owner.e, proto as a6.t_2)
                    if (type != null) {
                        types.add(type)
                    }
                }
                return types.toList()
            }
            27 -> return d4.f_2.s((m as v5.g_2).e as v5.h_2)
            else -> {
                // Case 28 and any other l: the first parameter of s() that owner.r.d.b cannot
                // resolve aborts the whole call with an AssertionError naming that parameter and
                // owner.D.
                val owner = m as v5.h_2
                val parameters = (owner.D as p5.q_2).s()
                val descriptors = ArrayList<Any?>(g7.j_2.r0(parameters, 10))
                for (parameter in parameters) {
                    val descriptor: r0_2? = owner.r.d.b(parameter as p5.e0_2)
                    if (descriptor == null) {
                        val message = "Parameter " + parameter + " surely belongs to class " + owner.D +
                            ", so it must be resolved"
                        throw AssertionError(message)
                    }
                    descriptors.add(descriptor)
                }
                return descriptors
            }
        }
    }

    /**
     * Either case yields a map with at most one entry, or an empty map when nothing matches.
     */
    fun g(): Map<*, *> {
        val empty = emptyMap<Any?, Any?>()
        var map: Map<*, *>? = null
        when (l) {
            // Only a y5.k_2 argument counts. Its name, passed through h6.e_2.e(...).b(), is looked
            // up in s5.e_2.b, and a hit gives one entry under s5.c_2.h that pairs h5.l_2.k.B with
            // the found name.
            24 -> {
                val argument = (m as s5.j_2).c
                val enumArgument = if (argument is y5.k_2) argument else null
                val retention = if (enumArgument != null) {
                    s5.e_2.b.get(h6.e_2.e((enumArgument as p5.v_2).b.name).b()) as l5.m_2?
                } else {
                    null
                }
                val value = if (retention != null) {
                    m6.i_2(h6.a_2.l(h5.l_2.k.B), h6.e_2.e(retention.name))
                } else {
                    null
                }
                if (value != null) {
                    map = mapOf(Pair(s5.c_2.h, value))
                }
                return map ?: empty
            }
            else -> {
                // Case 25 and any other l take either a y5.e_2 list or a single y5.k_2; any other
                // argument gives the empty map. Elements that are not y5.k_2, and names absent
                // from s5.e_2.a, add nothing. A y5.e_2 argument still gets an entry under
                // s5.c_2.g, even when its value list ends up empty.
                val argument = (m as s5.k_2).c
                val targets: m6.b_2? = run {
                    val elements: Iterable<*>
                    if (argument is y5.e_2) {
                        elements = (argument as p5.h_2).a()
                    } else {
                        if (argument !is y5.k_2) {
                            return@run null
                        }
                        elements = listOf(argument)
                    }
                    val enumArguments = ArrayList<Any?>()
                    for (element in elements) {
                        if (element is y5.k_2) {
                            enumArguments.add(element)
                        }
                    }
                    val kotlinTargets = ArrayList<Any?>()
                    for (enumArgument in enumArguments) {
                        val name = h6.e_2.e(((enumArgument as y5.k_2) as p5.v_2).b.name).b()
                        val targetSet: Iterable<*> = (s5.e_2.a.get(name) as EnumSet<*>?) ?: emptySet<Any?>()
                        p4.i_2.u0(targetSet, kotlinTargets)
                    }
                    val values = ArrayList<Any?>(g7.j_2.r0(kotlinTargets, 10))
                    for (target in kotlinTargets) {
                        values.add(m6.i_2(h6.a_2.l(h5.l_2.k.A), h6.e_2.e((target as l5.n_2).name)))
                    }
                    m6.b_2(values, s5.d_2.l)
                }
                if (targets != null) {
                    map = mapOf(Pair(s5.c_2.g, targets))
                }
                return map ?: empty
            }
        }
    }

    /**
     * Case 21 reads n from Q(h5.o.a); case 22 and any other l ask property.c.m for property.d.
     */
    fun h(): q6.m_2 {
        when (l) {
            21 -> return ((m as k5.v_2).Q(h5.o.a) as n5.c0_2).n
            else -> {
                val property = m as k5.l0_2
                return property.c.m(property.d) as q6.m_2
            }
        }
    }

    /**
     * Both branches throw NotImplementedError with the prefix "An operation is not implemented: ",
     * so cases 9 and 18 of invoke never produce a value. Case 9 prints a null m as "null".
     */
    fun a(): Nothing {
        when (l) {
            9 -> {
                val message = "Java type is not yet supported for types created with createType (classifier = " +
                    (m as d5.d_2?) + ")"
                throw NotImplementedError("An operation is not implemented: " + message)
            }
            else -> {
                // Expects m to be a g0_2 whose own m is an h1_2, as case 19 of f supplies.
                val message = "Java type is not yet supported for type parameters: " + ((m as g0_2).m as h1_2).l
                throw NotImplementedError("An operation is not implemented: " + message)
            }
        }
    }
}
