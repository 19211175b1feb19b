// Stand-in for kotlin-reflect's protobuf member table, used only by SwitchLambda.kt.
package w6

interface MemberTable
