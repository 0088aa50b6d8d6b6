package app.obnetix

import androidx.lifecycle.Observer

/**
 * Hands each observed value to [action]. The kind tells which screen observes, as the kinds of
 * drawer.CallbackObserver do (4: the council search).
 */
class LiveDataObserver<T>(private val kind: Int, private val action: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) = action(value)
}
