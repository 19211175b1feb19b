// Stand-in for a library component delegate, used only by DefaultEntryPoint.java.
package delegate

class ComponentDelegate
