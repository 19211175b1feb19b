/*
 * Packs many unrelated roles into one class: each constructor writes a kind number to a and puts
 * its arguments into b, c and d, often not in parameter order, and the methods read those slots
 * through unchecked casts. A method works only on an instance whose constructor filled the slots
 * it expects, and throws ClassCastException otherwise. Kind 7 serves h and i, and kind 4 serves m,
 * j and l. Kind 11 serves g, kind 12 serves k, and f needs the map that kinds 5 and 10 put in d.
 */
package androidx.activity.result

import android.content.ClipDescription
import android.content.Context
import android.location.LocationManager
import android.net.Uri
import android.view.View
import androidx.fragment.app.o0_2
import androidx.lifecycle.j0_2
import androidx.lifecycle.k0_2
import androidx.lifecycle.l0_2
import androidx.lifecycle.m0_2
import d.y0_2
import java.lang.ref.ReferenceQueue
import java.lang.reflect.Method
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import k0.l_2
import k5.j_2
import q.m_2
import t1.z_2

class d_2 : l_2, j0.f_2 {
    // Selects which role this instance plays; the meaning of b, c and d depends on it.
    @JvmField
    var a: Int

    @JvmField
    var b: Any? = null

    @JvmField
    val c: Any?

    @JvmField
    var d: Any? = null

    constructor() {
        a = 8
        b = Any()
        c = ConcurrentHashMap<Any, Any>()
        d = ReferenceQueue<Any>()
    }

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        a = kind
        b = first
        c = second
        d = third
    }

    /**
     * Arguments land out of order: owner in d, key in b, handler in c.
     */
    constructor(owner: f_2?, key: String?, handler: h2.a_2?) {
        a = 0
        d = owner
        b = key
        c = handler
    }

    /**
     * Kind 14 chains frames: b links to the enclosing frame and c holds its class. d stays null
     * here, so toString reports 0 self-references until a list is put there.
     */
    constructor(parent: d_2?, type: Class<*>?) {
        a = 14
        b = parent
        c = type
    }

    constructor(type: Class<*>?) : this(null, type)

    constructor(type: Class<*>?, values: Map<*, *>?) {
        a = 12
        d = ArrayList<Any?>()
        b = type
        c = values
    }

    constructor(type: Class<*>?, values: Collection<*>?) {
        a = 11
        d = ArrayList<Any?>()
        b = type
        c = values
    }

    constructor(owner: o1.h_2?) {
        a = 10
        c = ArrayList<Any?>()
        d = HashMap<Any?, Any?>()
        b = owner
    }

    constructor(container: p.f_2?) {
        a = 4
        b = ArrayList<Any?>()
        c = q.b_2()
        d = container
    }

    constructor(component: a6.i_2?, registry: o5.b_2?) {
        a = 19
        c = component
        d = registry
        b = ConcurrentHashMap<Any, Any>()
    }

    constructor(context: Context?, locationManager: LocationManager?) {
        a = 2
        d = y0_2()
        b = context
        c = locationManager
    }

    constructor(onChange: Runnable?) {
        a = 5
        c = CopyOnWriteArrayList<Any?>()
        d = HashMap<Any?, Any?>()
        b = onChange
    }

    constructor(name: String?, source: x2.b_2?, target: g4.e_2?) {
        a = 15
        b = name
        c = source
        d = target
    }

    /**
     * Kind 3 leaves b null, which toString prints as "[ ] null".
     */
    constructor(pool: n.g_2?, cache: n.g_2?) {
        a = 3
        d = pool
        c = cache
    }

    constructor(argumentRange: c5.e_2, methods: Array<Method>?, method: Method?) {
        a = 17
        b = argumentRange
        c = methods
        d = method
    }

    constructor(classifierDescriptor: j_2, arguments: List<*>, outerType: d_2?) {
        a = 18
        b = classifierDescriptor
        c = arguments
        d = outerType
    }

    constructor(store: l0_2, factory: o0_2?) : this(store, factory, t0.a_2.b)

    constructor(store: l0_2, factory: o0_2?, flags: Int) : this(store, factory)

    constructor(store: l0_2, factory: k0_2?, defaultCreationExtras: t0.b_2) {
        a = 7
        b = store
        c = factory
        d = defaultCreationExtras
    }

    /**
     * The extras come from owner.a() only when owner is also an androidx.lifecycle.h_2; otherwise
     * t0.a_2.b is used.
     */
    constructor(owner: m0_2, factory: t0.c_2?) : this(
        owner.e(),
        factory,
        if (owner is androidx.lifecycle.h_2) owner.a() else t0.a_2.b
    )

    constructor(dialog: d.i_2?, view: View?, otherView: View?) {
        a = 1
        d = dialog
        b = view
        c = otherView
    }

    /**
     * d works as a stack: item goes into the s collection of the last element of d, or into c when
     * d is empty.
     */
    fun g(item: Any?) {
        if ((d as List<*>).isEmpty()) {
            (c as MutableCollection<Any?>).add(item)
        } else {
            val stack = d as List<*>
            (stack.get(stack.size - 1) as t1.f_2).s.add(item)
        }
    }

    /**
     * Keeps several values per key in d. The first value is stored bare, the second turns the
     * entry into a LinkedList of both, and later ones append: f("x", 1), f("x", 2), f("x", 3)
     * leaves [1, 2, 3] under "x". A stored null counts as absent and is replaced.
     */
    fun f(key: String?, value: Int?) {
        val existing = (d as MutableMap<Any?, Any?>).get(key)
        if (existing == null) {
            (d as MutableMap<Any?, Any?>).put(key, value)
        } else if (existing is MutableList<*>) {
            (existing as MutableList<Any?>).add(value)
        } else {
            val list = LinkedList<Any?>()
            list.add(existing)
            list.add(value)
            (d as MutableMap<Any?, Any?>).put(key, list)
        }
    }

    /**
     * The key is a fixed prefix plus the canonical name, e.g.
     * "androidx.lifecycle.ViewModelProvider.DefaultKey:com.example.Model", so each class maps to
     * one slot in the store. Local and anonymous classes have no canonical name.
     */
    fun <T : j0_2> h(modelClass: Class<T>): T {
        val canonicalName = modelClass.canonicalName
        if (canonicalName == null) {
            throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        }
        return i(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName)
    }

    /**
     * Same stack rule as g, but for maps: the top element's s map is used, or c when d is empty;
     * an existing key is overwritten.
     */
    fun k(key: Any?, value: Any?) {
        val target: MutableMap<Any?, Any?>
        if ((d as List<*>).isEmpty()) {
            target = c as MutableMap<Any?, Any?>
        } else {
            val stack = d as List<*>
            target = (stack.get(stack.size - 1) as z_2).s as MutableMap<Any?, Any?>
        }
        target.put(key, value)
    }

    /**
     * These accessors read c, d and b as a ClipDescription and URIs; the casts succeed only when
     * those slots hold such values or null, e.g. after the four-argument constructor with matching
     * arguments.
     */
    override fun a(): ClipDescription? {
        return c as ClipDescription?
    }

    override fun c(): Uri? {
        return d as Uri?
    }

    override fun d(): Any? {
        return null
    }

    override fun e(): Uri? {
        return b as Uri?
    }

    /**
     * An object already stored under key is returned as is when it is an instance of modelClass,
     * and the factory is not called. Otherwise the factory c builds one using extras from d plus
     * the key under v2.i_2.l. The result replaces the stored entry, and a() runs on any displaced
     * object, e.g. when key held an instance of another class.
     */
    fun <T : j0_2> i(modelClass: Class<T>, key: String): T {
        val factory = c
        val existing = (b as l0_2).a.get(key) as j0_2?
        if (modelClass.isInstance(existing)) {
            return existing as T
        }
        val extras = t0.e_2(d as t0.b_2)
        extras.a.put(v2.i_2.l, key)
        // Factories without the extras-aware method fall back to the plain one.
        val viewModel: T = try {
            (factory as k0_2).d(modelClass, extras)
        } catch (e: AbstractMethodError) {
            (factory as k0_2).a(modelClass)
        }
        val previous = (b as l0_2).a.put(key, viewModel) as j0_2?
        if (previous != null) {
            previous.a()
        }
        return viewModel
    }

    /**
     * N and K run while b0 and c0 are 0, and the saved values are restored afterwards, a negative
     * one becoming 0 (-5 gives 0). Then pass goes into t0 of the container d, which need not be
     * layout, and its Q() runs.
     */
    fun l(layout: p.f_2, pass: Int, width: Int, height: Int) {
        val minWidth = layout.b0
        val minHeight = layout.c0
        layout.b0 = 0
        layout.c0 = 0
        layout.N(width)
        layout.K(height)
        layout.b0 = if (minWidth < 0) 0 else minWidth
        layout.c0 = if (minHeight < 0) 0 else minHeight
        val container = d as p.f_2
        container.t0 = pass
        container.Q()
    }

    /**
     * Fills the shared q.b_2 from the widget, lets measurer.b measure it and copies e, f, g and h
     * back onto the widget. A behaviour equal to 3 is sent as 1 instead when W is positive and the
     * matching entry of t is 4. The returned i flag is cleared before measurer.b runs, and j is
     * reset to 0 afterwards.
     */
    fun j(strategy: Int, widget: p.e_2, measurer: m_2): Boolean {
        val measure = c as q.b_2
        val dimensionBehaviours = widget.p0
        measure.a = dimensionBehaviours[0]
        measure.b = dimensionBehaviours[1]
        measure.c = widget.q()
        measure.d = widget.l()
        measure.i = false
        measure.j = strategy
        val horizontalMatchConstraints = measure.a == 3
        val verticalMatchConstraints = measure.b == 3
        val horizontalUseRatio = horizontalMatchConstraints && widget.W > 0.0f
        val verticalUseRatio = verticalMatchConstraints && widget.W > 0.0f
        val matchConstraintDefaults = widget.t
        if (horizontalUseRatio && matchConstraintDefaults[0] == 4) {
            measure.a = 1
        }
        if (verticalUseRatio && matchConstraintDefaults[1] == 4) {
            measure.b = 1
        }
        measurer.b(widget, measure)
        widget.N(measure.e)
        widget.K(measure.f)
        widget.E = measure.h
        widget.a0 = measure.g
        widget.E = measure.g > 0
        measure.j = 0
        return measure.i
    }

    override fun b() {
    }

    /**
     * Clears b, then collects into it every child in q0 whose first or second p0 behaviour is 3,
     * and finally sets s0.b on layout to true.
     */
    fun m(layout: p.f_2) {
        (b as ArrayList<Any?>).clear()
        val childCount = layout.q0.size
        for (index in 0 until childCount) {
            val widget = layout.q0.get(index) as p.e_2
            val dimensionBehaviours = widget.p0
            if (dimensionBehaviours[0] == 3 || dimensionBehaviours[1] == 3) {
                (b as ArrayList<Any?>).add(widget)
            }
        }
        layout.s0.b = true
    }

    /**
     * Kind 14 prints the self-reference count, then each class from this frame outward through its
     * b parents, e.g. "[ClassStack (self-refs: 0) java.lang.Integer java.lang.Number]". Kind 3
     * prints nine entries of r, then b itself.
     */
    override fun toString(): String {
        when (a) {
            3 -> {
                val row = b as n.i_2?
                var text = "[ "
                if (row != null) {
                    for (index in 0 until 9) {
                        text = text + (b as n.i_2).r[index] + " "
                    }
                }
                return text + "] " + (b as n.i_2?)
            }
            14 -> {
                val builder = StringBuilder("[ClassStack (self-refs: ")
                val selfRefs = d as ArrayList<*>?
                builder.append(if (selfRefs == null) "0" else selfRefs.size.toString())
                builder.append(')')
                var frame: d_2? = this
                while (frame != null) {
                    builder.append(' ')
                    builder.append((frame.c as Class<*>).name)
                    frame = frame.b as d_2?
                }
                return builder.append(']').toString()
            }
            else -> return super.toString()
        }
    }

    companion object {
        @JvmField
        var e: d_2? = null
    }
}
