/*
 * Carries a string key and an optional payload object as one message; the one-argument constructor
 * leaves the payload null.
 */
package com.nordeno.qiguanredian.event

class EventMessage {
    var obj: Any? = null
    var key: String? = null

    constructor(key: String?, obj: Any?) {
        this.obj = obj
        this.key = key
    }

    constructor(key: String?) {
        this.key = key
    }

    override fun toString(): String {
        return "EventMessage{" + ", obj=" + obj +
                ", key='" + key + '\'' +
                '}'
    }
}
