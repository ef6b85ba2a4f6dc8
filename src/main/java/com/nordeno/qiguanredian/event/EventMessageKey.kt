/*
 * Groups nine distinct string constants in one object; because each is const, its value is inlined
 * wherever it is referenced.
 */
package com.nordeno.qiguanredian.event

object EventMessageKey {
    const val grant = "grant"
    const val grantDetail = "grantdetail"
    const val progress = "pro"
    const val taskTop = "taskTop"
    const val like = "like"
    const val redNum = "rednum"
    const val PUSH = "push"
    const val searchNum = "searchNum"
    const val webtask = "webtask"
}
