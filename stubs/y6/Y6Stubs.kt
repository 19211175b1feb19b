// Stand-in for kotlin-reflect's type refiner classes, used only by SwitchLambda.kt.
package y6

interface ModuleRefiner
interface RefinerHolder { val refiner: Any? }
