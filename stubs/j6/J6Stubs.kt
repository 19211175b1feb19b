// Stand-in for kotlin-reflect's descriptor renderer, used only by SwitchLambda.kt.
package j6

import app.types.impl.TypeProjection

interface RendererImpl
class ProjectionRenderer(r: RendererImpl, i: Int) : (TypeProjection) -> CharSequence { override fun invoke(p: TypeProjection): CharSequence = TODO() }
