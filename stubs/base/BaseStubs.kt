// Stand-in for a library base component class, used only by DefaultEntryPoint.java.
package base

open class DelegatingComponent(d: delegate.ComponentDelegate)
