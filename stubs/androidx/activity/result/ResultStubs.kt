// Stand-in for a minified activity-result class, used only by d_2.kt.
package androidx.activity.result

interface f_2
