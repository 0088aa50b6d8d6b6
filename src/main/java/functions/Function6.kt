package functions

import androidx.compose.runtime.Composer

/**
 * invoke takes Any? for four arguments, then Composer? and Int?.
 */
interface Function6<in P1, in P2, in P3, in P4, in P5, in P6, out R> : Function<R> {
    /** Invokes the function with the specified arguments. */
    operator fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Composer?, p6: Int?): Any?
}
